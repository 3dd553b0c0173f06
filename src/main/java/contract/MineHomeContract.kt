/*
 * Mine page contract: the presenter loads the counts and logs out, and the view shows the counts
 * and handles a completed logout.
 */
package contract

import com.ralrarix.educational.entity.MineHomeInfoBean
import com.ralrarix.educational.ui.base.IBaseView

interface MineHomeContract {
    interface IView : IBaseView {
        fun showMineHomeInfo(mineHomeInfoBean: MineHomeInfoBean)
        fun logout()
    }

    interface Presenter {
        fun getMineHomeInfo()
        fun logout()
    }
}
