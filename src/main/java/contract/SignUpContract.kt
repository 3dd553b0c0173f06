/*
 * Sign-up contract: the presenter submits a student with or without payment, and the view either
 * closes after a plain sign-up or receives the inputs and the server's result so it can open
 * payment.
 */
package contract

import com.ralrarix.educational.entity.StudentSignSuccessResultBean
import com.ralrarix.educational.ui.base.IBaseView

interface SignUpContract {
    interface SignUpView : IBaseView {
        fun navigateToPay(
            studentName: String, studentPhone: String, studentIdCardNum: String,
            carSort: String, money: String, resultBean: StudentSignSuccessResultBean
        )

        fun onClose()
        fun onDataEmpty()
    }

    interface SignUpPresenter {
        fun signUp(name: String, phone: String, idCard: String, carSort: String, classId: String, money: String)
        fun signUpAndPay(name: String, phone: String, idCard: String, carSort: String, classId: String, money: String)
    }
}
