/*
 * Hides the soft keyboard for the given Activity's window; any other kind of Context is ignored.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object ContextNavigator {
    fun onIdCardComplete(context: Context) {
        val activity = context as? Activity ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
