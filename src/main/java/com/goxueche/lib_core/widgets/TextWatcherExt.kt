/*
 * A TextWatcher that, for type 1, rewrites the field as the user types by stripping non-digits and
 * putting spaces before the fourth and eighth digits; any other type leaves the text alone.
 */
package com.goxueche.lib_core.widgets

import android.text.Editable
import android.text.TextWatcher
import util.ValidationUtils

/** type 1 formats a phone number as it is typed: 138 1234 5678. */
open class TextWatcherExt(private val type: Int = 0) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (type != 1 || s == null) return
        val formatted = ValidationUtils.formatPhone(s.filter { it.isDigit() }.toString(), " ", 3, 7)
        // Replacing the text fires afterTextChanged again, and this equality check turns that
        // second pass into a no-op.
        if (formatted != s.toString()) s.replace(0, s.length, formatted)
    }
}
