/*
 * Lists the teacher's own booking applications page by page, with pull-to-refresh, load-more and a
 * reload driven by events. initData registers with EventBus and then sets up the views in an order
 * that matters: initViews2 assigns statusView before initStatusView uses it, and refreshLayout and
 * the adapter exist before loadBookings, whose callbacks use both. loadBookings posts a
 * MyBookingListRequest as JSON, appends the rows it gets back and advances currentPage on success;
 * currentPage also decides when the status view changes. A RefreshBookingListEvent received on the
 * main thread reloads from page 1, and the EventBus registration is dropped in onDestroy.
 */
package com.lorlara.module_teacher_placebooking.ui.fragment.placebooking

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.lorlara.library_base.api.AppConfig
import com.lorlara.library_base.base.BaseFragment
import com.lorlara.library_base.ui.widget.statusview.StatusView
import com.lorlara.module_teacher_placebooking.R
import com.lorlara.module_teacher_placebooking.api.request.MyBookingListRequest
import com.lorlara.module_teacher_placebooking.api.result.MyBookingListResult
import com.lorlara.module_teacher_placebooking.bean.event.RefreshBookingListEvent
import com.lorlara.module_teacher_placebooking.ui.activity.placebooking.PlaceBookingDetailActivity
import com.lorlara.module_teacher_placebooking.ui.adapter.placebooking.MyBookingAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlaceMyBookingFragment : BaseFragment() {
    private lateinit var bookingRecyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var emptyView: View

    private lateinit var bookingAdapter: MyBookingAdapter

    /**
     * The first backing list, handed to the adapter in setupRecyclerView.
     */
    private var bookings = ArrayList<MyBookingListResult.ListBean>()

    /**
     * Next page to request; advanced only on success and reset to 1 by a refresh.
     */
    private var currentPage = 1
    /**
     * Rows per page; a reply shorter than this ends load-more.
     */
    private var pageSize = 10

    private lateinit var statusView: StatusView

    override fun getLayoutId(): Int {
        return R.layout.teacher_placebooking_fragment_place_my_booking
    }

    override fun initData() {
        // 注册EventBus
        EventBus.getDefault().register(this)
        // Must run before initStatusView, which uses the statusView assigned here.
        initViews2()
        initStatusView()
        initRefreshLayout()
        setupRecyclerView()
        // The first load is not a refresh, so it neither clears rows nor plays the animation.
        loadBookings(false)
    }

    /**
     * Any posted RefreshBookingListEvent reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshBookingList(mRefreshBookingListEvent: RefreshBookingListEvent) {
        loadBookings(true)
    }


    private fun initViews2() {
        // The !! makes a missing view fail here, not later inside a callback.
        bookingRecyclerView = rootView.findViewById<RecyclerView>(R.id.mRvMyBooking)!!
        statusView = rootView.findViewById<StatusView>(R.id.statusView)!!
    }

    private fun loadBookings(refresh: Boolean) {

        //如果是刷新 重置当前页码为1
        if (refresh) {
            // Plays the header animation and resets paging so the reply replaces the current rows.
            refreshLayout.autoRefreshAnimationOnly()
            currentPage = 1;
            pageSize = 10;
        }

        // Takes the page values at call time; for example, a refresh sends currentPage 1 and
        // perPage 10.
        val request = MyBookingListRequest(currentPage, pageSize)


        val post = EasyHttp.post("app/teacher/v1/booking/apply_list")
            .baseUrl(AppConfig.vschoolBaseUrl)
            .params("data", GsonUtils.toJson(request))
        addDisposable(post.execute(object : SimpleCallBack<MyBookingListResult>() {
            override fun onSuccess(response: MyBookingListResult) {

                refreshLayout.finishRefresh()
                if (refresh) {
                    // Cleared only on refresh and before appending, so page 1 replaces the old
                    // rows rather than adding to them.
                    bookingAdapter.data.clear()
                }

                // Advanced before the checks below, so currentPage == 2 marks the first page of a
                // fresh load.
                currentPage++;
                bookingAdapter.addData(response.list)

                //是否可以退出加载更多
                if (response.list.size == pageSize) {
                    // A full page keeps load-more open, while a short one, such as 4 rows of 10,
                    // ends it. A reply longer than pageSize matches neither branch.
                    bookingAdapter.loadMoreModule.loadMoreComplete()
                } else if (response.list.size < pageSize) {
                    bookingAdapter.loadMoreModule.loadMoreEnd(false)
                }

                //刷新状态页面
                if (currentPage == 2) {
                    // Runs only after the first page: status 4 when no rows are held, otherwise
                    // status 5.
                    if (bookingAdapter.data == null || bookingAdapter.data.size == 0) {
                        statusView.showStatus(4)
                    } else {
                        statusView.showStatus(5)
                    }
                }
            }


            override fun onError(e: ApiException) {
                //加载失败 完成加载更多
                bookingAdapter.loadMoreModule.loadMoreFail()
                // currentPage is not advanced on failure, so a retry or the next load-more asks
                // for the same page.
                refreshLayout.finishRefresh(false)
                // Only a failure before any page has loaded changes the status view: status 3 for
                // network errors, status 2 for other errors.
                if (currentPage == 1) {
                    if (e.isNetworkError()) {
                        statusView.showStatus(3)
                        return
                    }
                    statusView.showStatus(2)
                }
            }
        }))
    }

    private fun setupRecyclerView() {
        bookingAdapter = MyBookingAdapter(bookings)
        bookingRecyclerView.layoutManager = LinearLayoutManager(activity)
        bookingRecyclerView.adapter = bookingAdapter
        emptyView = LayoutInflater.from(activity).inflate(R.layout.teacher_placebooking_empty_my_booking, null)
        bookingAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                // Opens the detail screen for the tapped booking's id with false as the third
                // argument; nothing happens while activity is null.
                PlaceBookingDetailActivity.start(it, bookingAdapter.getItem(position)!!.id, false)
            }
        }
        bookingAdapter.loadMoreModule.setOnLoadMoreListener {
            // Waits 500 ms before fetching the page that currentPage already points to.
            bookingRecyclerView.postDelayed(Runnable {
                loadBookings(false)
            }, 500)
        }
    }

    private fun initRefreshLayout() {
        // Assigned here, so this must run before loadBookings, whose refresh path and callbacks
        // use refreshLayout.
        refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.mSwipeRefreshLayout)!!
        refreshLayout.setOnRefreshListener {
            loadBookings(true)
        }
    }

    private fun initStatusView() {
        // Retry fetches without refreshing and so repeats the page that last failed.
        statusView.setEmptyBtnBackgroundColor(resources.getColor(R.color.blue_FF4787FF))
        //重新加载按钮点击事件
        statusView.setOnRetryClickListener(View.OnClickListener { loadBookings(false) })
    }

    /**
     * Pairs with the register in initData; the subscription lasts until the fragment itself is
     * destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消EventBus注册
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
