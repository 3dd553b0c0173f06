package m3

import android.app.Activity

class DialogHelper private constructor() {

    fun show(activity: Activity?, message: String) {
        dialog.DialogHelper.getInstance()?.showConfirmDialog(activity, null, message, "知道了", null, null, null)
    }

    companion object {
        private val instance = DialogHelper()

        fun get(): DialogHelper? = instance
    }
}
