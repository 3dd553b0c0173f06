/*
 * Password change contract: the view is told only when the server accepts the change.
 */
package contract

import com.ralrarix.educational.ui.base.IBaseView

interface UpdateUserPwdContract {
    interface View : IBaseView {
        fun updatePwdSuccess()
    }

    interface Presenter {
        fun updatePwd(oldPwd: String, newPwd: String)
    }
}
