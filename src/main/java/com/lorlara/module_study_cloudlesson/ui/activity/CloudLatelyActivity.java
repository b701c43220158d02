/*
 * Shows recent courses from the view model in pages of 40, as a two-column grid in landscape and a
 * single column in portrait. Every request goes through getMVM().loadRecentCourses, and one
 * observer of getRecentCourses handles every reply: it replaces the list for page 1 and appends
 * for later pages. The page counter and the flags firstPageLoaded, loadingMore, lastPageReached
 * and hasData are shared by the scroll listener, pull-to-refresh, the refresh event and that
 * observer, and decide which of them may start a request.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CourseListBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonLatelyActivityBinding;
import com.lorlara.module_study_cloudlesson.ui.adapter.CourseAdapter;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonVM;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/study_cloudlesson/CloudLatelyActivity")
public final class CloudLatelyActivity extends BaseVMActivity<CloudlessonLatelyActivityBinding, CloudLessonVM>  {
    //分页 请求参数
    private int page = 1;
    //每页40条
    private int pageSize = 40;

    private CourseAdapter courseAdapter;

    /**
     * Replaced by the page-1 result list in the observer, so the adapter built in initView starts
     * out with this empty list.
     */
    private List<CourseListBean> courseList = new ArrayList<>();
    /**
     * Request gates: firstPageLoaded turns true after the first reply of any kind, hasData only
     * after a non-empty page 1, loadingMore stays true from a request until its reply, and
     * lastPageReached stops further paging.
     */
    private boolean landscape;
    private boolean firstPageLoaded;
    private boolean lastPageReached;
    private boolean loadingMore;
    private boolean hasData;

    @Override
    public boolean setSupportHorizontalScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_lately_activity;
    }

    protected void initData() {}

    @Override
    public void initView() {
        // Read once here and kept current in onConfigurationChanged, which rebuilds the layout
        // manager to match.
        landscape = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // 区分横向/纵向 布局
        RecyclerView rcyView = getMBinding().recyclerView;
        updateLayoutManager();
        courseAdapter = new CourseAdapter(courseList, this, true);
        rcyView.setAdapter(courseAdapter);
        // Paging is driven only by scroll state changes; onScrolled adds nothing beyond the
        // default.
        rcyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 只处理“状态变化”时的自动加载，避免滚动过程中连续触发
                checkLoadMore(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    //滚动时判断
    private void checkLoadMore(RecyclerView recyclerView, int newState) {
        // Fires when the list comes to rest, or when the user starts dragging, while the list is
        // already at the bottom (canScrollVertically(1) is false). A user stuck at the end can
        // therefore drag again to request another page.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                || newState == RecyclerView.SCROLL_STATE_DRAGGING ) {
            if (!recyclerView.canScrollVertically(1)) {
                onLoadMore();
            }
        }
    }


    private void reloadFirstPage() {
        // 还没加载过第一页，不重复请求
        if (!firstPageLoaded) return;

        // Resetting page to 1 makes the observer replace the list instead of appending to it, and
        // clearing lastPageReached lets paging resume after the fresh page.
        page = 1;
        lastPageReached = false;
        getMVM().loadRecentCourses(page, pageSize);
    }

    /**
     * Builds a new layout manager on every call: a grid with 2 spans in landscape, a vertical list
     * otherwise.
     */
    private void updateLayoutManager() {
        if (landscape) {
            getMBinding().recyclerView
                    .setLayoutManager(new GridLayoutManager(getMContext(), 2));
        } else {
            getMBinding().recyclerView
                    .setLayoutManager(new LinearLayoutManager(getMContext()));
        }
        getMBinding().recyclerView.requestLayout();
    }

    @Override
    public void initTitleBar(Bundle bundle) {
        getMRootBinding().titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initVMData() {
        getMVM().loadRecentCourses(page, pageSize);
    }

    @Override
    public void initListeners() {
        final SmartRefreshLayout refreshLayout = getMBinding().refreshLayout;
        // 监听拉动，重新加载第一页
        refreshLayout.setOnRefreshListener(it -> {
            boolean loading = refreshLayout.isLoading();
            if (loading) {
                // 正在刷新/加载中，直接返回，避免重复请求
                return;
            }
            // Setting the lock before reloading stops a scroll to the bottom from also requesting
            // the next page while page 1 is fetched again; the observer clears it when the reply
            // arrives.
            loadingMore = true;
            reloadFirstPage();
        });
    }

    private void onLoadMore() {
        // 还没加载第一页、正在加载或已到底时，不触发加载更多
        if(hasData && !loadingMore && !lastPageReached)
        {
            // Example: after page 1 of a result whose lastPage is 3, page becomes 2 and page 2 is
            // requested with size 40.
            loadingMore = true;
            page++;
            getMVM().loadRecentCourses(page, pageSize);
        }else{
            LogUtils.e("加载时的状态"+hasData+isLoading()+lastPageReached);
        }
    }

    @Override
    public void addCommonObservers() {
        super.addCommonObservers();
        // Every reply, for any page, clears the load lock and ends the pull-to-refresh animation
        // before the list is updated.
        getMVM().getRecentCourses().observe(this, courseBean -> {
            firstPageLoaded = true;
            // 请求结束，释放加载锁
            loadingMore = false;
            getMBinding().refreshLayout.finishRefresh();
            // 第一页且无数据，展示空视图
            if (page == 1) {
                // The empty view is only shown for page 1; a later non-empty page 1 hides it again.
                if (courseBean.getList() == null || courseBean.getList().isEmpty()) {
                    getMBinding().emptyView.setVisibility(View.VISIBLE);
                    getMBinding().recyclerView.setVisibility(View.GONE);
                    return;
                }
                getMBinding().emptyView.setVisibility(View.GONE);
                getMBinding().recyclerView.setVisibility(View.VISIBLE);
                hasData = true;
                // With lastPage 3, page 1 gives false and page 3 gives true; after that, further
                // scroll-to-bottom calls stop in onLoadMore.
                lastPageReached = (courseBean.getLastPage() <= page);
                // The reply's list becomes the backing list, so every page appended earlier is
                // dropped.
                courseList = courseBean.getList();
                if (courseAdapter != null) {
                    courseAdapter.setList(courseList);
                }
            } else {
                // 追加列表
                if (courseAdapter != null) {
                    // Appends the new page after the items already shown.
                    courseAdapter.addData(courseBean.getList());
                }
                // 判断是否到底
                lastPageReached = (courseBean.getLastPage() <= page);
            }

            if (courseAdapter != null) {
                // Set again after each non-empty reply. It looks up the tapped item by position,
                // stores its id with StudyTimeReporter, then opens the detail screen with that id
                // under the key courseId. An empty page 1 returns before this point.
                courseAdapter.setOnItemClickListener((adapter, view, position) -> {
                    CourseListBean courseListBean = courseAdapter == null ? null
                            : courseAdapter.getItem(position);
                    StudyTimeReporter.getInstance().setCourseId(courseListBean.getId());
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseListBean.getId());
                    Router.navigateWithBundle("/study_cloudlesson/CloudLessonDetailActivity", bundle);
                });
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayoutManager();
    }

    // 注册 EventBus，接收刷新事件
    @Override
    public boolean registerEventBus() {
        return true;
    }

    //添加刷新的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRefreshData(EventMessage<Object> event) {
        // Only event code 1003 fetches page 1 again; other codes are ignored.
        if (event.getCode() == 1003) {
            loadingMore = true;
            reloadFirstPage();
        }
    }
}
