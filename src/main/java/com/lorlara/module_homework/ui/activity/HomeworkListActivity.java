/*
 * refresh() resets paging and calls loadPage(). Each successful page is appended to sections as
 * date headers and homework rows, and the adapter's load-more module calls loadPage() again for
 * the next page. requestGeneration ties each response to the refresh that sent it, so a reply sent
 * before a later refresh is dropped. A RefreshHomeworkDetailEvent starts a fresh load; this
 * depends on the event-bus registration made in initView2 and undone in onDestroy.
 */
package com.lorlara.module_homework.ui.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.api.request.HomeworkListRequest;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_homework.ui.adapter.HomeworkListAdapter;
import com.lorlara.module_homework.ui.adapter.HomeworkListSection;
import com.lorlara.module_teacher_homework.api.result.HomeworkListResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业列表页（家长/学生）：一个孩子的作业，按布置日期分组，分页加载
 */
@Route(path = "/homework/HomeworkListActivity")
public class HomeworkListActivity extends BaseActivity {

    /**
     * Page size; a page with fewer rows than this marks the end of the list.
     */
    private static final int PER_PAGE = 20;
    private StatusView mStatusView;
    private final List<HomeworkListSection> sections = new ArrayList<>();
    private HomeworkListAdapter adapter;
    private String studentId;
    /**
     * The 1-based page number of the next request; it advances only on success.
     */
    private int currentPage = 1;
    /**
     * Header of the last group added. It is kept across pages, so a date that continues onto the
     * next page gets no second header.
     */
    private String lastHeader;
    /**
     * Bumped by each refresh; callbacks whose captured value differs from it do nothing.
     */
    private int requestGeneration;

    @Override
    protected int getLayoutId() {
        return R.layout.homework_activity_homework_list;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        // studentId goes into every list request and to the detail and submit-list screens; a
        // missing extra leaves it null.
        studentId = getIntent().getStringExtra("student_id");
        String title = getIntent().getStringExtra("title");
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        toolbar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.homework_list_title) : title);
        mStatusView = findViewById(R.id.statusView);
        mStatusView.setOnRetryClickListener(v -> refresh());
        RecyclerView recyclerView = findViewById(R.id.rv_homework);
        adapter = new HomeworkListAdapter(sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Header rows carry no homework, so clicks on them are ignored. The click position is
            // used directly as an index into sections.
            if (ClickUtils.isFastClick(view) || sections.get(position).isHeader()) return;
            HomeworkDetailActivity.start(this, sections.get(position).getListBean().getId(), studentId);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the ln_submit_num child of a homework row opens the submit list; other child
            // clicks and header rows do nothing.
            if (view.getId() == R.id.ln_submit_num && !sections.get(position).isHeader()) {
                HomeworkSubmitListActivity.start(this, sections.get(position).getListBean().getId(), studentId);
            }
        });
        // loadPage reads currentPage, so each load-more asks for the page after the last one that
        // succeeded.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        refresh();
    }

    private void refresh() {
        // The generation is bumped before clearing, so any request still in flight is ignored and
        // cannot append old rows to the new list.
        requestGeneration++;
        currentPage = 1;
        lastHeader = null;
        sections.clear();
        // The adapter is notified at once, so it stops showing the removed rows before the first
        // page returns.
        adapter.notifyDataSetChanged();
        // The status view is in state 1 until the first page answers.
        mStatusView.showStatus(1);
        loadPage();
    }

    private void loadPage() {
        // Captured so each callback can tell whether a refresh happened after this request was
        // sent.
        final int generation = requestGeneration;
        HomeworkListRequest request = new HomeworkListRequest();
        request.setStudentId(studentId);
        request.setCurrentPage(currentPage);
        request.setPerPage(PER_PAGE);
        PostRequest post = EasyHttp.post("v2/homework/list");
        // The whole request goes as JSON in one form field named data.
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<HomeworkListResult>() {
            @Override
            public void onSuccess(HomeworkListResult result) {
                if (generation != requestGeneration) return;
                // A null list is treated as empty, which also ends paging because 0 < PER_PAGE.
                List<HomeworkListResult.ListBean> list = result.getList() == null ? new ArrayList<>() : result.getList();
                for (HomeworkListResult.ListBean bean : list) {
                    // 按布置日期分组：发布时间，未定时的用创建时间
                    String header = TimeUtils.formatDateWeek(bean.getSendTime() != 0 ? bean.getSendTime() : bean.getCreateTime());
                    // Rows dated Mon, Mon, Tue give a Mon header, two rows, a Tue header and one
                    // row. A new header is added only when the date changes from the previous row,
                    // so rows must arrive grouped by date to avoid repeated headers.
                    if (!header.equals(lastHeader)) {
                        sections.add(new HomeworkListSection(header));
                        lastHeader = header;
                    }
                    sections.add(new HomeworkListSection(bean));
                }
                adapter.notifyDataSetChanged();
                // Advanced only here, so after a failure the same page is requested again on
                // retry.
                currentPage++;
                // With 20 per page, a full page of 20 leaves load-more open for the next page,
                // while 7 rows end it.
                if (list.size() < PER_PAGE) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // State 4 when no rows exist at all and 5 otherwise; this runs after every page,
                // not only the first.
                mStatusView.showStatus(sections.isEmpty() ? 4 : 5);
            }

            @Override
            public void onError(ApiException e) {
                if (generation != requestGeneration) return;
                // currentPage is still 1 only when no page has loaded since the last refresh. A
                // first-page failure fills the status view (3 for network errors, 2 otherwise),
                // while a later failure only fails load-more so that it can be retried.
                if (currentPage == 1) {
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }));
    }

    /**
     * 提交或修改答案后，状态和提交人数会变，重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkDetail(RefreshHomeworkDetailEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no refresh event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
