package com.ralrarix.educational.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A line of heightDp in colorRes after each row: below it for HORIZONTAL, beside it otherwise. */
class RecycleViewDivider(context: Context, private val orientation: Int, heightDp: Float, colorRes: Int) :
    RecyclerView.ItemDecoration() {
    private val size = maxOf(1, (heightDp * context.resources.displayMetrics.density).toInt())
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.HORIZONTAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(0f, child.bottom.toFloat(), parent.width.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), 0f, (child.right + size).toFloat(), parent.height.toFloat(), paint)
            }
        }
    }
}
