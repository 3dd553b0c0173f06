/*
 * Loads one page of the list for actionId. Either outcome calls finishRefresh first; then the view
 * gets the page on success or onLoadMoreFailed on failure.
 */
package presenter

import com.ralrarix.educational.api.ApiClient
import com.ralrarix.educational.api.send
import contract.StudentUnTotalMoneyContract
import session.UserSession

class StudentUnTotalMoneyPresenter(private val view: StudentUnTotalMoneyContract.View) : StudentUnTotalMoneyContract.Presenter {
    override fun loadOrderList(actionId: String, page: Int, pageSize: Int, isRefresh: Boolean) {
        ApiClient.service(view).arrears(UserSession.userInfo?.phone, actionId, page, pageSize).send(view, {
            view.finishRefresh()
            view.onLoadMoreFailed()
        }) {
            view.finishRefresh()
            view.showOrderList(it!!)
        }
    }
}
