/*
 * Contract for the list of owed amounts: the presenter loads it page by page, and the view shows
 * each page or learns that loading failed.
 */
package contract

import com.ralrarix.educational.entity.StudentOrderListInfoBackBean
import com.ralrarix.educational.ui.base.IBaseView

interface StudentUnTotalMoneyContract {
    interface View : IBaseView {
        fun showOrderList(studentOrderListInfoBackBean: StudentOrderListInfoBackBean)
        fun onLoadMoreFailed()
    }

    interface Presenter {
        fun loadOrderList(actionId: String, page: Int = 1, pageSize: Int = 20, isRefresh: Boolean = false)
    }
}
