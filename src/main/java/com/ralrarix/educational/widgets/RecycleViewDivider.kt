package com.ralrarix.educational.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A line of heightDp in colorRes below each row of a vertical list. */
class RecycleViewDivider(context: Context, orientation: Int, heightDp: Float, colorRes: Int) : RecyclerView.ItemDecoration() {
    private val size = maxOf(1, (heightDp * context.resources.displayMetrics.density).toInt())
    private val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val bottom = parent.getChildAt(i).bottom.toFloat()
            c.drawRect(0f, bottom, parent.width.toFloat(), bottom + size, paint)
        }
    }
}
