/*
 * Sends the old and new password with the session phone, and reports success to the view only on
 * code 0; send shows a toast for failures.
 */
package presenter

import com.ralrarix.educational.api.ApiClient
import com.ralrarix.educational.api.send
import contract.UpdateUserPwdContract
import session.UserSession

class UpdateUserPwdPresenter(private val view: UpdateUserPwdContract.View) : UpdateUserPwdContract.Presenter {
    override fun updatePwd(oldPwd: String, newPwd: String) {
        ApiClient.service(view).updatePwd(UserSession.userInfo?.phone, oldPwd, newPwd).send(view) { view.updatePwdSuccess() }
    }
}
