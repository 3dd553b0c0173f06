/*
 * Shared singleton that shows AlertDialogs with confirm and cancel buttons, passing each click to
 * a View.OnClickListener together with the dialog's button view.
 */
package dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogHelper private constructor() {

    fun showConfirmDialog(
        activity: Activity?, title: String?, message: String, confirm: String, cancel: String?,
        onConfirm: View.OnClickListener?, onCancel: View.OnClickListener?
    ) {
        // Adapts a View listener to the dialog's button callback; with a null listener, the click
        // still dismisses the dialog.
        val onButton = { listener: View.OnClickListener? ->
            DialogInterface.OnClickListener { d, which -> listener?.onClick((d as AlertDialog).getButton(which)) }
        }
        // A null activity returns here without showing anything.
        AlertDialog.Builder(activity ?: return).setTitle(title).setMessage(message)
            .setPositiveButton(confirm, onButton(onConfirm))
            .setNegativeButton(cancel, onButton(onCancel))
            .show()
    }

    fun show(activity: Activity?, message: String) {
        // Single-button notice: cancel is null and neither button has a listener.
        showConfirmDialog(activity, null, message, "知道了", null, null, null)
    }

    companion object {
        private val instance = DialogHelper()

        fun getInstance(): DialogHelper? = instance
    }
}
