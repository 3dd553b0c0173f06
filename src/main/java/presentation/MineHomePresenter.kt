/*
 * Mine page presenter: both calls send the session phone, and the view is updated only when the
 * server answers with code 0, so a failed logout only shows a toast.
 */
package presentation

import com.ralrarix.educational.api.ApiClient
import com.ralrarix.educational.api.send
import contract.MineHomeContract
import session.UserSession

class MineHomePresenter(private val view: MineHomeContract.IView) : MineHomeContract.Presenter {
    override fun getMineHomeInfo() {
        ApiClient.service(view).mineHome(UserSession.userInfo?.phone).send(view) { view.showMineHomeInfo(it!!) }
    }

    override fun logout() {
        ApiClient.service(view).logout(UserSession.userInfo?.phone).send(view) { view.logout() }
    }
}
