package com.ralrarix.educational.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.goxueche.lib_core.widgets.TextWatcherExt
import com.ralrarix.educational.R

/** Shows a clear mark while it holds text; touching the mark empties it. */
class ClearEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.clear_edit_icon)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        addTextChangedListener(object : TextWatcherExt() {
            override fun afterTextChanged(s: Editable?) = showClearIcon(!s.isNullOrEmpty())
        })
        showClearIcon(false)
    }

    private fun showClearIcon(show: Boolean) {
        setCompoundDrawables(null, null, if (show) clearIcon else null, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null &&
            event.x >= width - totalPaddingRight
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
