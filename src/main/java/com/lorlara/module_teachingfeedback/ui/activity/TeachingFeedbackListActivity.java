/*
 * Lists the current student's teaching feedback page by page, inserting a header row whenever an
 * entry's formatted date differs from the previous entry's. refresh clears the rows, the
 * remembered header and the page counter before calling loadPage. Load-more calls loadPage
 * directly, so lastHeader carries across pages and a date split over two pages gets a single
 * header. Tapping an entry opens its detail with the student id read at start.
 */
package com.lorlara.module_teachingfeedback.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult;
import com.lorlara.module_teachingfeedback.R;
import com.lorlara.module_teachingfeedback.api.request.TeachingFeedbackListRequest;
import com.lorlara.module_teachingfeedback.ui.adapter.TeachingFeedbackListAdapter;
import com.lorlara.module_teachingfeedback.ui.adapter.TeachingFeedbackListItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长端教学反馈列表：当前孩子收到的反馈，按日期分组，点开看详情
 */
@Route(path = "/teachingfeedback/TeachingFeedbackListActivity")
public class TeachingFeedbackListActivity extends BaseActivity {

    private static final int PER_PAGE = 10;
    private final List<TeachingFeedbackListItem> items = new ArrayList<>();
    private TeachingFeedbackListAdapter adapter;
    private StatusView mStatusView;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Read once in initView2 and used for every page request and for the detail screen.
     */
    private String studentId;
    /**
     * Header text of the latest group added. It is null after refresh, so the first entry always
     * gets a header.
     */
    private String lastHeader;
    /**
     * The next page to request. It is advanced only on success, so it is also how onError tells a
     * first-page failure from a load-more failure.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.teachingfeedback_activity_teaching_feedback_list;
    }

    @Override
    protected void initView2() {
        studentId = UserManager.getStudentId();
        mStatusView = findViewById(R.id.statusView);
        mStatusView.setOnRetryClickListener(v -> refresh());
        mSmartRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(layout -> refresh());
        RecyclerView recyclerView = findViewById(R.id.rv_teaching_feedback);
        adapter = new TeachingFeedbackListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(this, 1, SizeUtils.dp2px(12), getResources().getColor(R.color.gray_FFF5F5F5)));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Rows without a bean are ignored by the null check, and the fast-click check drops
            // repeated taps.
            TeachingFeedbackListResult.ListBean bean = items.get(position).getBean();
            if (ClickUtils.isFastClick(view) || bean == null) return;
            TeachingFeedbackDetailActivity.start(this, bean.getId(), studentId);
        });
        // Load-more appends to items and continues the current header grouping without resetting
        // anything.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        // The status view shows 1 until the first page answers.
        mStatusView.showStatus(1);
        refresh();
    }

    private void refresh() {
        currentPage = 1;
        lastHeader = null;
        items.clear();
        // Notifies right away so the emptied list is drawn before the new page arrives, instead of
        // stale rows staying on screen.
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        TeachingFeedbackListRequest request = new TeachingFeedbackListRequest();
        request.setStudentId(studentId);
        request.setCurrentPage(currentPage);
        request.setPerPage(PER_PAGE);
        // No baseUrl is set on this request, so EasyHttp uses whatever base URL it is configured
        // with.
        addDisposable(EasyHttp.post("v1/teaching_feedback/list").params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<TeachingFeedbackListResult>() {
                    @Override
                    public void onSuccess(TeachingFeedbackListResult result) {
                        mSmartRefreshLayout.finishRefresh();
                        // A null list counts as an empty page. The counter still advances, and
                        // load-more ends below.
                        List<TeachingFeedbackListResult.ListBean> list = result.getList() == null ? new ArrayList<>() : result.getList();
                        for (TeachingFeedbackListResult.ListBean bean : list) {
                            String header = TimeUtils.formatDateWeek(bean.getCreateTime());
                            // Headers are compared with the previous entry, not grouped globally.
                            // For example, entries formatted A, A, B give rows A, e1, e2, B, e3.
                            // If the next page starts with B, no second B header is added.
                            if (!header.equals(lastHeader)) {
                                items.add(new TeachingFeedbackListItem(header));
                                lastHeader = header;
                            }
                            items.add(new TeachingFeedbackListItem(bean));
                        }
                        adapter.notifyDataSetChanged();
                        currentPage++;
                        // Fewer than 10 entries, including none, ends load-more for this list.
                        if (list.size() < PER_PAGE) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Items includes header rows, but a header is only added together with an
                        // entry, so an empty items list means no feedback at all.
                        mStatusView.showStatus(items.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A value above 1 means at least one page already loaded, so the failure
                        // came from load-more and only the footer changes. A failed first page
                        // shows 3 for network errors or 2 otherwise.
                        mSmartRefreshLayout.finishRefresh(false);
                        if (currentPage > 1) {
                            adapter.getLoadMoreModule().loadMoreFail();
                            return;
                        }
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }
}
