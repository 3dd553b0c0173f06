/*
 * Measures the window's visible height on every layout pass, and reports the keyboard opening or
 * closing when that height drops or grows by more than 200 px.
 */
package util

import android.app.Activity
import android.graphics.Rect

class SoftKeyBoardListener private constructor(activity: Activity, listener: OnSoftKeyBoardChangeListener) {
    private var visibleHeight = 0

    init {
        val rootView = activity.window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val height = r.height()
            when {
                // The first pass only records the height. From 1800, a drop to 1000 reports
                // show(800), while a 150 px change returns early and keeps the old baseline.
                visibleHeight == 0 -> {}
                visibleHeight - height > 200 -> listener.keyBoardShow(visibleHeight - height)
                height - visibleHeight > 200 -> listener.keyBoardHide(height - visibleHeight)
                else -> return@addOnGlobalLayoutListener
            }
            visibleHeight = height
        }
    }

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    companion object {
        fun setListener(activity: Activity, listener: OnSoftKeyBoardChangeListener) = SoftKeyBoardListener(activity, listener)
    }
}
