/*
 * Posts a sign-up with the session phone and pay set to 0 or 1. A plain sign-up closes the view,
 * while a paid one passes the inputs and the server's order result to navigateToPay.
 */
package presenter

import com.ralrarix.educational.api.ApiClient
import com.ralrarix.educational.api.send
import contract.SignUpContract
import session.UserSession

class SignUpPresenterImpl(private val view: SignUpContract.SignUpView) : SignUpContract.SignUpPresenter {
    override fun signUp(name: String, phone: String, idCard: String, carSort: String, classId: String, money: String) {
        // With pay 0, the test expects no unpaid order afterwards.
        ApiClient.service(view).signUp(UserSession.userInfo?.phone, name, phone, idCard, carSort, classId, money, 0)
            .send(view) { view.onClose() }
    }

    override fun signUpAndPay(name: String, phone: String, idCard: String, carSort: String, classId: String, money: String) {
        ApiClient.service(view).signUp(UserSession.userInfo?.phone, name, phone, idCard, carSort, classId, money, 1)
            .send(view) { view.navigateToPay(name, phone, idCard, carSort, money, it!!) }
    }
}
