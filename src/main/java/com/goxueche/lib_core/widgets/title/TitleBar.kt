/*
 * A title bar whose setCommonTitle sets the title text and, when a TitleRes is given, shows the
 * right-side text and switcher; with none, the switcher is GONE and the right text is cleared.
 */
package com.goxueche.lib_core.widgets.title

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrarix.educational.R

class TitleBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun setCommonTitle(title: String, titleRes: TitleRes? = null) {
        findViewById<TextView>(R.id.title_tv).text = title
        findViewById<TextView>(R.id.title_right_tv).text = titleRes?.text
        findViewById<View>(R.id.title_right_switcher).visibility = if (titleRes == null) GONE else VISIBLE
    }
}
