/*
 * Shows a student's past exam reports as horizontally snapping cards and fetches them in pages of
 * 20 from a POST endpoint. initView2 runs four steps in order: read the intent, set up the status
 * view, build the adapter with the student id, then request the first page. Load-more and the
 * retry button both call loadReports, and loadReports passes each response to onReportsLoaded.
 * These methods share currentPage, which moves forward only after a successful non-null page; the
 * check for value 2 therefore means the first page has just arrived. Tapping a card opens its url
 * with auth params in WebViewActivity.
 */
package com.lorlara.module_report.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.recycleview.NoScrollRecycleView;
import com.lorlara.module_report.R;
import com.lorlara.module_report.R2;
import com.lorlara.module_report.api.request.StudentReportListRequest;
import com.lorlara.module_report.api.result.StudentReportListResult;
import com.lorlara.module_report.ui.adapter.StudentHistoryReportListAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *描述：历史考试报告列表Activity
 */
@Route(path = "/report/StudentHistoryReportListActivity")
public class StudentHistoryReportListActivity extends BaseActivity {

    /**
     * Key under which start stores the title and parseIntent reads it back.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_STUDENT_ID = "EXTRA_STUDENT_ID";

    /**
     * Puts both values into a Bundle under the EXTRA_ keys. parseIntent reads them back under the
     * same keys.
     */
    public static void start(Context context, String studentId, String title) {
        Intent starter = new Intent(context, StudentHistoryReportListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STUDENT_ID, studentId);
        bundle.putString(EXTRA_TITLE, title);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.rv_report_list)
    NoScrollRecycleView mRvReport;
    @BindView(R2.id.statusView)
    StatusView mStatusView;

    private StudentHistoryReportListAdapter adapter;
    /**
     * Passed to the adapter. The item click handler reads entries from this list by position.
     */
    private List<StudentReportListResult.ListBean> reports = new ArrayList<>();
    private String studentId;
    private String title;

    /**
     * Sent as perPage and compared with each response's list size to decide whether more pages
     * exist.
     */
    private int pageSize = 20;
    /**
     * Number of the next page to request; it starts at 1.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.report_activity_student_history_report_list;
    }

    @Override
    protected void initView2() {
        // Runs before initRecyclerView so that studentId is set when the adapter is built.
        parseIntent();
        initStatusView();
        initRecyclerView();
        loadReports();
    }

    private void initStatusView() {
        //设置空视图提示
        mStatusView.setEmptyBackgroundResource(R.mipmap.bg_empty_fly);
        mStatusView.setEmptyMessage("暂无教学反馈");
        mStatusView.setEmptyBtnHide(true);
        mStatusView.setEmptySuggestHide(true);
        mStatusView.setEmptyViewMarginTop(SizeUtils.dp2px(120f));
        // Status 1 is set before any request completes. onReportsLoaded and onError replace it
        // later.
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets paging and clears the adapter's data so the reloaded first page is not
                // appended after stale entries.
                pageSize = 20;
                currentPage = 1;
                adapter.getData().clear();
                loadReports();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new StudentHistoryReportListAdapter(reports, studentId);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvReport.setLayoutManager(manager);
        mRvReport.setNoScroll(false);
        // With horizontal layout, the snap helper settles the list on one card at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRvReport);
        // Starts load-more while two items remain before the end.
        adapter.getLoadMoreModule().setPreLoadNumber(2);
        adapter.getLoadMoreModule().setLoadMoreView(new SimpleLoadMoreView());
        mRvReport.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posted 500 ms later on the RecyclerView instead of loading at once.
                mRvReport.postDelayed(() -> loadReports(), 500);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Drops taps that come too soon after the previous one on this view.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                String url = reports.get(position).getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String title = reports.get(position).getTitle();
                WebViewBean webViewBean = new WebViewBean();
                webViewBean.setCanSeeBigImage(false);
                webViewBean.setTitle(title);
                webViewBean.setUrl(UrlUtils.appendAuthParams(url));
                webViewBean.setOnlyShareFirstUrl(true);
                webViewBean.setShowRightButton(true);
                WebViewActivity.start(StudentHistoryReportListActivity.this, webViewBean);
            }
        });
    }

    private void parseIntent() {
        // With no intent, studentId and title stay null, and requests then carry a null studentId.
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        studentId = bundle.getString(EXTRA_STUDENT_ID);
        title = bundle.getString(EXTRA_TITLE);
        mRlToolbar.setTitle(title);
    }

    private void loadReports() {
        StudentReportListRequest request = new StudentReportListRequest();
        request.setStudentId(studentId);
        request.setPerPage(pageSize);
        request.setCurrentPage(currentPage);

        // The whole request object is serialized to JSON and sent as the single form parameter
        // "data".
        BaseRequest rxRequest = EasyHttp.post("v1/exam_report/list");
        rxRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) rxRequest).execute(new SimpleCallBack<StudentReportListResult>() {
            @Override
            public void onSuccess(StudentReportListResult result) {
                onReportsLoaded(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException ex) {
                // Every failure ends the load-more state; the full-screen status changes only
                // while the first page has not loaded, to 3 when ex.isNetworkError() is true, else 2.
                adapter.getLoadMoreModule().loadMoreFail();
                if (currentPage == 1) {
                    mStatusView.showStatus(ex.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    private void onReportsLoaded(StudentReportListResult result) {
        // Ends paging without changing currentPage; on the first page the empty view is shown.
        if (result == null || result.getList() == null) {
            adapter.getLoadMoreModule().loadMoreEnd();
            if (currentPage == 1) {
                mStatusView.showStatus(4);
            }
            return;
        }
        // Incremented before the data is added. After the first page (1 → 2) the status check
        // below runs; for later pages (3, 4, …) it does not.
        currentPage++;
        adapter.addData(result.getList());
        // A full page (20 items) leaves load-more open. A shorter page ends it. A list larger than
        // pageSize matches neither branch and leaves the load-more state unchanged.
        if (result.getList().size() == pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else if (result.getList().size() < pageSize) {
            adapter.getLoadMoreModule().loadMoreEnd();
            if (adapter.getData().size() == 1) {
                // center a single report card horizontally
                int w = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(310f)) / 2;
                // For example, on a 1080 px wide screen where 310 dp is 930 px, w = (1080 − 930) /
                // 2 = 75 px on each side.
                setMargins(mRvReport, w, 0, w, 0);
                // Scrolling is turned off while only one card exists.
                mRvReport.setNoScroll(true);
            } else {
                // Clears any centering margins once more than one card is shown.
                setMargins(mRvReport, 0, 0, 0, 0);
            }
        }
        if (currentPage == 2) {
            // Reached when the first page arrived as an empty list, which is then shown as status
            // 4.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                mStatusView.showStatus(4);
            } else {
                mStatusView.showStatus(5);
            }
        }
    }

    public void setMargins(View v, int l, int t, int r, int b) {
        // Does nothing when the view's layout params carry no margins. requestLayout makes the new
        // margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
