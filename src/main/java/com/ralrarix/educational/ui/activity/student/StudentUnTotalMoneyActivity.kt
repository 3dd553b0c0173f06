/*
 * Shows a paged list of students owing fees, for the title and actionId passed in the launching
 * Intent, and opens StudentDetailActivity when a row with a student_id is tapped. The page field
 * is the shared state: pull-to-refresh and onLoadMore set it before asking the presenter for data.
 * The presenter answers through showOrderList, which reads page to choose between replacing and
 * appending rows, or through onLoadMoreFailed, which steps page back.
 */
package com.ralrarix.educational.ui.activity.student

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.ralrarix.educational.R
import contract.StudentUnTotalMoneyContract
import com.ralrarix.educational.entity.StudentListInfoBean
import com.ralrarix.educational.entity.StudentOrderListInfoBackBean
import presenter.StudentUnTotalMoneyPresenter
import com.ralrarix.educational.ui.adapter.student.StudentUnTotalMoneyAdapter
import com.ralrarix.educational.ui.base.MVPBaseActivity
import com.ralrarix.educational.widgets.RecycleViewDivider

/**
 * desc     : 学员欠费页
 */
class StudentUnTotalMoneyActivity : MVPBaseActivity<StudentUnTotalMoneyContract.Presenter>(),
    StudentUnTotalMoneyContract.View, OnLoadMoreListener {

    private lateinit var mStudentUnTotalMoneyRV: RecyclerView
    private var mAdapter: StudentUnTotalMoneyAdapter? = null
    private var actionId = ""
    private var title = ""

    /**
     * The page last requested. 1 means the next reply replaces the list instead of being appended.
     */
    private var page = 1
    /**
     * Rows per page. A reply with fewer rows than this ends loading more.
     */
    private val PAGE_SIZE = 20

    override fun loadData() {
        // The first load passes only actionId, while a refresh also passes page and pageSize.
        getPresenter()?.loadOrderList(actionId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_student_untotal_money
    }

    override fun initView() {
        super.initView()
        titleBar.setCommonTitle(title)
        mStudentUnTotalMoneyRV = findViewById(R.id.student_untotal_money_rv)
    }

    override fun initRecyclerView() {
        mStudentUnTotalMoneyRV.layoutManager = LinearLayoutManager(this)
        mStudentUnTotalMoneyRV.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 0.5f, R.color.app_line_color))

        mAdapter = StudentUnTotalMoneyAdapter(null)
        mAdapter?.loadMoreModule?.isAutoLoadMore = true
        mAdapter?.loadMoreModule?.setOnLoadMoreListener(this)
        // Loading more does not start while the rows so far do not fill the screen.
        mAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        mAdapter?.animationEnable = true
        mStudentUnTotalMoneyRV.adapter = mAdapter

        val view: View = LayoutInflater.from(this).inflate(R.layout.student_empty_data_view, null)
        val textView = view.findViewById<TextView>(R.id.empty_content_tv)
        textView.text = "您暂时还没有学员哦~"
        mAdapter?.setEmptyView(view)

        swipeRefreshLayout?.setOnRefreshListener {
            getPresenter()?.run {
                // Reset before the request so that showOrderList replaces the rows instead of
                // appending to them.
                page = 1

                loadOrderList(actionId, page = page, pageSize = PAGE_SIZE, isRefresh = true)
            }
        }

        mAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val studentListInfoBean = adapter.getItem(position) as StudentListInfoBean?
            studentListInfoBean?.run {

                // A row without a student_id cannot open the detail page, so the tap is ignored.
                if (TextUtils.isEmpty(student_id)) {
                    return@setOnItemClickListener
                }
                val intent = Intent(this@StudentUnTotalMoneyActivity, StudentDetailActivity::class.java)
                intent.putExtra("studentId", student_id)
                startActivity(intent)
            }
        }
    }

    override fun showOrderList(studentOrderListInfoBackBean: StudentOrderListInfoBackBean) {
        // Example: after onLoadMore moves page to 2, the reply is appended; at page 1 it replaces
        // all rows.
        if (page == 1) {
            mAdapter?.setNewInstance(studentOrderListInfoBackBean.list)
        }else {
            mAdapter?.addData(studentOrderListInfoBackBean.list)
        }

        // Example: a reply of 20 rows keeps load-more active, while 13 rows mark the list as
        // ended.
        if (studentOrderListInfoBackBean.list.size < PAGE_SIZE) {
            mAdapter?.loadMoreModule?.loadMoreEnd()
        } else {
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun onLoadMoreFailed() {
        // Undoes onLoadMore's increment so that a retry asks for the same page again. A failure
        // while page is 1 changes nothing.
        if (page > 1) {
            page--

            mAdapter?.loadMoreModule?.apply {
                isEnableLoadMore = true
                loadMoreFail()
            }
        }
    }

    override fun createPresenter(): StudentUnTotalMoneyContract.Presenter {
        return StudentUnTotalMoneyPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Both extras are read before super.onCreate. The !! throws if either one is absent from
        // the Intent.
        title = intent.getStringExtra("title")!!
        actionId = intent.getStringExtra("actionId")!!

        super.onCreate(savedInstanceState)
    }

    override fun onLoadMore() {

        getPresenter()?.run {
            // Advances before the request. onLoadMoreFailed steps it back if this page fails.
            page++

            loadOrderList(actionId, page = page)
        }
    }

}
