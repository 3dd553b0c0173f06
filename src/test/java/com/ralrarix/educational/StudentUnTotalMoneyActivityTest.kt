/*
 * Tests the owing-students list against the stub, which answers /student/arrears with only the
 * students whose owe is above zero, one page at a time. It covers loading page by page to the end,
 * rows opening their student, pull-to-refresh reloading page one, retrying a failed page and the
 * empty view. seed rewrites the stub's student list before the activity asks for data.
 */
package com.ralrarix.educational

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.ralrarix.educational.ui.activity.student.StudentUnTotalMoneyActivity
import com.ralrarix.educational.ui.adapter.student.StudentUnTotalMoneyAdapter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StudentUnTotalMoneyActivityTest : StubTest() {
    private lateinit var activity: StudentUnTotalMoneyActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.student_untotal_money_rv)
    private val adapter get() = list.adapter as StudentUnTotalMoneyAdapter

    /**
     * Clearing first restarts addStudent's numbering, so owing students get ids S1 to S<owing> and
     * the settled one, whose owe of 0 the stub filters out, comes last.
     */
    private fun seed(owing: Int) {
        stub.students.clear()
        repeat(owing) { stub.addStudent("学员$it", "1370000$it", "13812345678", "100", "0") }
        stub.addStudent("已结清", "13711111111", "13812345678", "0", "500")
    }

    private fun start() {
        val intent = Intent().putExtra("title", "欠费学员").putExtra("actionId", "1")
        activity = Robolectric.buildActivity(StudentUnTotalMoneyActivity::class.java, intent).setup().get()
    }

    @Test
    fun pagesLoadToTheEndAndRowsOpenTheirStudent() {
        seed(25)
        // Row 0 then carries no student id and its click must start nothing, while row 1 still
        // carries S2.
        stub.students[0].id = null
        start()
        assertEquals("欠费学员", activity.text(R.id.title_tv))
        awaitMain { adapter.data.size == 20 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("S2", shadowOf(activity).nextStartedActivity.getStringExtra("studentId"))
        // Scrolling to the last row asks for page two, where the stub skips 20 and returns the
        // last 5; after it the load-more state must be End.
        list.scrollToPosition(adapter.itemCount - 1)
        awaitMain { adapter.data.size == 25 }
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun refreshReloadsPageOneAFailedPageIsAskedForAgainAndNoneGivesTheEmptyView() {
        seed(25)
        start()
        awaitMain { adapter.data.size == 20 }
        adapter.loadMoreModule.loadMoreToLoading()
        awaitMain { adapter.data.size == 25 }
        // A refresh must replace the rows with page one, leaving 20 and not 45, and must end the
        // spinner.
        refresh()
        awaitMain { adapter.data.size == 20 && !activity.swipeRefreshLayout!!.isRefreshing }

        // With the server down the next page request fails, and the load-more state must become
        // Fail.
        stub.stop()
        adapter.loadMoreModule.loadMoreToLoading()
        awaitMain { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        // startStub builds a new stub on a new port with its own default students, so seed
        // replaces them; the retry must then fetch only page two, giving 25 rows.
        startStub()
        seed(25)
        adapter.loadMoreModule.loadMoreToLoading()
        awaitMain { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(25, adapter.data.size)

        // Only the settled student is left, so the stub returns an empty list and the refresh must
        // show the empty view.
        seed(0)
        refresh()
        awaitMain { adapter.data.isEmpty() }
        val empty = adapter.emptyLayout!!.findViewById<TextView>(R.id.empty_content_tv)
        assertEquals("您暂时还没有学员哦~", empty.text.toString())
        assertTrue(adapter.hasEmptyView())
    }

    /**
     * Setting isRefreshing in code does not call the refresh listener, so the listener is read
     * from SwipeRefreshLayout's private mListener field and called directly.
     */
    private fun refresh() {
        val layout = activity.swipeRefreshLayout!!
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
