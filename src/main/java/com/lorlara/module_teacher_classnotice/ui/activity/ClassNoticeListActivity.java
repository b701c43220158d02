/*
 * Loads the teacher's class notices page by page over EasyHttp and keeps them in the notices list
 * that ClassNoticeListAdapter shows. Each load goes through loadNotices, which sends classIds and
 * the page held in currentPage. A load can come from the first open, pull-to-refresh, the status
 * view's retry, scrolling to the end or a RefreshClassNoticeListEvent. A refresh restarts at page
 * 1 and replaces the rows on success, while a load-more appends them. Taps open a notice's detail
 * or read-situation screen using the notice id and class id of the tapped row, and the toolbar
 * hands classIds to the create screen.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_classnotice.api.result.ClassNoticeListResult;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_teacher_classnotice.api.request.ClassNoticeListRequest;
import com.lorlara.module_teacher_classnotice.bean.event.RefreshClassNoticeListEvent;
import com.lorlara.module_teacher_classnotice.ui.adapter.ClassNoticeListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The notices the teacher's classes were sent (only the class of EXTRA_SELECTED_CLASS_ID when given),
 * newest first, ten a page, with how many read each. The toolbar publishes a new one.
 */
@Route(path = "/teacher_classnotice/ClassNoticeListActivity")
public class ClassNoticeListActivity extends BaseActivity {

    private StatusView mStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ClassNoticeListAdapter adapter;
    /**
     * Rows in adapter order; the click handlers index into this list by adapter position, and it
     * is changed only in onSuccess, right before notifyDataSetChanged.
     */
    private final List<ClassNoticeListResult.ListBean> notices = new ArrayList<>();
    /**
     * Holds at most the one class id from the intent; it stays empty when the extra is missing or
     * empty, and that empty list is still sent with every request.
     */
    private final List<String> classIds = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it is raised only after a successful answer, so a
     * failed load-more asks for the same page again.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classnotice_activity_class_notice_list;
    }

    @Override
    protected void initView2() {
        // Registered here and unregistered in onDestroy, so refresh events reach this screen
        // between the two.
        EventBus.getDefault().register(this);
        String classId = getIntent().getStringExtra("EXTRA_SELECTED_CLASS_ID");
        if (!TextUtils.isEmpty(classId)) classIds.add(classId);
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        mStatusView = findViewById(R.id.statusView);
        mSmartRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        RecyclerView rvNotice = findViewById(R.id.rv_message);
        adapter = new ClassNoticeListAdapter(notices);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        rvNotice.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNotices(false));
        adapter.setOnItemClickListener((a, view, position) -> {
            // The tap is dropped when ClickUtils.isFastClick reports true for the view.
            if (ClickUtils.isFastClick(view)) return;
            ClassNoticeDetailActivity.start(this, notices.get(position).getId(), notices.get(position).getClassId());
        });
        // A click on a child view of a row opens the read-situation screen rather than the detail
        // screen.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (ClickUtils.isFastClick(view)) return;
            ClassNoticeSituationActivity.start(this, notices.get(position).getId(), notices.get(position).getClassId(), false);
        });
        toolbar.setOnRightButtonClickListener(view -> ClassNoticeCreateActivity.start(this, classIds));
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadNotices(true));
        mStatusView.setOnRetryClickListener(v -> loadNotices(true));
        mStatusView.setEmptyMessage(getString(R.string.class_notice_empty));
        // State 1 is set before the first request; every answer then replaces it.
        mStatusView.showStatus(1);
        loadNotices(true);
    }

    private void loadNotices(boolean isRefresh) {
        // A refresh asks for page 1 again, while the old rows stay on screen until the answer
        // arrives.
        if (isRefresh) currentPage = 1;
        ClassNoticeListRequest request = new ClassNoticeListRequest();
        request.setClassIds(classIds);
        request.setCurrentPage(currentPage);
        request.setPerPage(10);
        addDisposable(EasyHttp.post("app/teacher/v1/class_notice/list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<ClassNoticeListResult>() {
                    @Override
                    public void onSuccess(ClassNoticeListResult result) {
                        mSmartRefreshLayout.finishRefresh();
                        // The list is cleared only here, so a failed refresh leaves the previous
                        // rows in place.
                        if (isRefresh) notices.clear();
                        currentPage++;
                        notices.addAll(result.getList());
                        adapter.notifyDataSetChanged();
                        // A page shorter than the requested 10 counts as the last. For example,
                        // pages of 10 and then 4 rows leave currentPage at 3 and end loading more.
                        // A full page keeps load-more open, so a last page of exactly 10 costs one
                        // further request that comes back shorter.
                        if (result.getList().size() < 10) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // State 4 when no rows are held after this answer, otherwise 5.
                        mStatusView.showStatus(notices.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Both the refresh indicator and the load-more footer are ended as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        adapter.getLoadMoreModule().loadMoreFail();
                        // The status view changes only when the failed request was for page 1,
                        // that is the first load or a refresh; a failed later page leaves the list
                        // on screen. Network errors choose state 3, any other error 2.
                        if (currentPage == 1) mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshClassNoticeListEvent(RefreshClassNoticeListEvent event) {
        // Delivered on the main thread, as the annotation asks, and reloads from page 1 so the
        // list picks up the change.
        loadNotices(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
