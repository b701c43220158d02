/*
 * Shows the approval history as a paged list that grows through load-more and resets through
 * pull-to-refresh. initView2 wires up the close button, the status view, the refresh layout and
 * the list, then fetches the first page. Every fetch goes through loadHistory, which posts
 * currentPage and pageSize as JSON and appends the returned rows. currentPage is shared state:
 * each successful response advances it, a refresh puts it back to 1, and its value decides when
 * the status view changes. Tapping a row opens that row's detail screen by id.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.placebooking

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.lorlara.library_base.api.AppConfig
import com.lorlara.library_base.api.request.OnlyPageRequest
import com.lorlara.library_base.base.BaseActivity
import com.lorlara.module_teacher_placebooking.R
import com.lorlara.module_teacher_placebooking.api.result.MyReviewHistoryResult
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.MyReviewHistoryAdapter
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import androidx.recyclerview.widget.RecyclerView
import com.lorlara.library_base.ui.widget.statusview.StatusView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 审批记录列表Activity
 */
class PlaceReviewHistoryActivity : BaseActivity() {
    /**
     * Next page to request; starts at 1 and is advanced only after a successful response, so it
     * reads 2 once the first page has loaded.
     */
    private var currentPage = 1
    /**
     * Rows asked for per page; it is also the threshold that decides whether more pages may exist.
     */
    private var pageSize = 10

    private lateinit var reviewHistoryList : List<MyReviewHistoryResult.ListBean>
    /**
     * Assigned in setupRecyclerView, which runs before the first request, because both response
     * callbacks use it.
     */
    private lateinit var reviewHistoryAdapter: MyReviewHistoryAdapter

    companion object {
        /**
         * Opens the screen with no extras; the list needs no input to load.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, PlaceReviewHistoryActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.teacher_placebooking_activity_place_review_history
    }

    override fun initView2() {
        bindCloseButton()
        initStatusView()
        initRefreshLayout()
        setupRecyclerView()
        // The first load passes refresh false, so page 1 is fetched without clearing rows or
        // playing the refresh animation.
        loadHistory(false)
    }

    private fun bindCloseButton() {
        findViewById<View>(R.id.mBtnClose)!!.setOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {

        reviewHistoryList = ArrayList()
        reviewHistoryAdapter = MyReviewHistoryAdapter(reviewHistoryList)
        findViewById<RecyclerView>(R.id.mRvReviewHistory)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvReviewHistory)!!.adapter = reviewHistoryAdapter
        // Reads the id from the adapter's current data at the tapped position and opens that
        // record's detail screen.
        reviewHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            PlaceReviewDetailActivity.Companion.start(this, reviewHistoryAdapter.data[position].id)

        }
        reviewHistoryAdapter.loadMoreModule.setOnLoadMoreListener {
            // Waits 500 ms, then fetches the next page; currentPage already points to it because
            // the last success advanced it.
            findViewById<RecyclerView>(R.id.mRvReviewHistory)!!.postDelayed(Runnable {
                loadHistory(false)
            }, 500)
        }
    }

    private fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.setOnRefreshListener {
            loadHistory(true)
        }
    }


    /**
     * 加载数据
     */
    private fun loadHistory(refresh: Boolean) {
        //如果是刷新 重置当前页码为1
        if (refresh) {
            // Plays the header animation so a refresh started from code looks like a pull; paging
            // is reset so the reply replaces the list.
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.autoRefreshAnimationOnly()
            currentPage = 1
            pageSize = 10
        }
        // The paging values go into a Gson-serialized object, sent as the single form field named
        // data.
        val request = OnlyPageRequest()
        request.currentPage = currentPage
        request.perPage = pageSize

        val post = EasyHttp.post("app/teacher/v1/booking/approval_history_list")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(request))
        addDisposable(post.execute(object : SimpleCallBack<MyReviewHistoryResult>() {
            override fun onSuccess(reviewHistoryResult: MyReviewHistoryResult) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finishRefresh()
                if (refresh) {
                    // Cleared only on refresh and before appending, so page 1 replaces the old
                    // rows instead of adding to them.
                    reviewHistoryAdapter.data.clear()
                }

                // Advanced before the checks below, so currentPage == 2 means this response was
                // the first page.
                currentPage++

               reviewHistoryAdapter.addData(reviewHistoryResult.list)

                //是否可以退出加载更多
                if (reviewHistoryResult.list.size == pageSize) {
                    // A full page means more may follow; a short page ends load-more, for example
                    // 7 rows with pageSize 10. A list longer than pageSize matches neither branch.
                    reviewHistoryAdapter.loadMoreModule.loadMoreComplete()
                } else if (reviewHistoryResult.list.size < pageSize) {
                    reviewHistoryAdapter.loadMoreModule.loadMoreEnd(false)
                }


                //刷新状态页面
                if (currentPage == 2) {
                    // Runs only after the first page: status 4 when the list holds no rows,
                    // otherwise status 5. Later pages leave the status view alone.
                    if (reviewHistoryAdapter.data == null || reviewHistoryAdapter.data.size == 0) {
                        findViewById<StatusView>(R.id.mStatusView)!!.showStatus(4)
                    } else {
                        findViewById<StatusView>(R.id.mStatusView)!!.showStatus(5)
                    }
                }
            }


            override fun onError(e: ApiException) {
                // Marks both load-more and refresh as failed, whichever of the two started the
                // request.
                reviewHistoryAdapter.loadMoreModule.loadMoreFail()
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finishRefresh(false)
                // currentPage is still 1 only when no page has loaded since start or since the
                // last refresh, so only then does the status view change: status 3 for network
                // errors, status 2 for other errors.
                if (currentPage == 1) {
                    if (e.isNetworkError()) {
                        findViewById<StatusView>(R.id.mStatusView)!!.showStatus(3)
                        return
                    }
                    findViewById<StatusView>(R.id.mStatusView)!!.showStatus(2)
                }
            }
        }))
    }


    /**
     * Retry fetches without refreshing; a failed request leaves currentPage unchanged, so the same
     * page is asked for again.
     */
    private fun initStatusView() {
        findViewById<StatusView>(R.id.mStatusView)!!.setEmptyBtnBackgroundColor(resources.getColor(R.color.blue_FF4787FF))
        //重新加载按钮点击事件
        findViewById<StatusView>(R.id.mStatusView)!!.setOnRetryClickListener(View.OnClickListener { loadHistory(false) })
    }

}
