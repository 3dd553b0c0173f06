/*
 * An EditText that shows a clear icon at its end while it holds text, and empties the field when a
 * touch is released over that icon area.
 */
package com.ralrarix.educational.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.ralrarix.educational.R

class ClearEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.clear_edit_icon)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    // Also runs in EditText's constructor, before clearIcon is set.
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        // Only the right slot is used; the icon's bounds were set once, which setCompoundDrawables
        // needs to draw it at its intrinsic size.
        setCompoundDrawables(null, null, if (text.isNullOrEmpty()) null else clearIcon, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // totalPaddingRight spans the icon and the padding: with a width of 600 and 80 of padding,
        // a release at x of 520 or more clears the text.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
