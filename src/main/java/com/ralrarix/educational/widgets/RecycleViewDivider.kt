/*
 * A divider decoration drawn as a solid colour with a thickness of heightDp.
 */
package com.ralrarix.educational.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LinearLayoutManager.HORIZONTAL selects a VERTICAL decoration, and any other value selects
 * HORIZONTAL.
 */
class RecycleViewDivider(context: Context, orientation: Int, heightDp: Float, colorRes: Int) :
    DividerItemDecoration(context, if (orientation == LinearLayoutManager.HORIZONTAL) VERTICAL else HORIZONTAL) {
    init {
        // Converts dp to px with a minimum of 1: 0.3dp at density 2 gives 0.6, which truncates to
        // 0 and is raised to 1. Width and height are both set, so either orientation finds a size.
        val size = maxOf(1, (heightDp * context.resources.displayMetrics.density).toInt())
        setDrawable(GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, colorRes))
            setSize(size, size)
        })
    }
}
