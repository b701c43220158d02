/*
 * Shows homework for the given class ids as one flat list, with a date header row before each run
 * of homework that shares a day. refresh bumps a generation counter, clears the state and loads
 * page one. loadPage, which is also the load-more callback, appends pages of 20 and carries
 * currentPage and lastHeader over from the page before. Replies from an older generation are
 * dropped, so a slow reply for a previous keyword or reload never mixes into the new list. The
 * fragment listens for RefreshHomeworkListEvent from initData to onDestroy.
 */
package com.lorlara.module_teacher_homework.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.request.HomeworkListRequest;
import com.lorlara.module_teacher_homework.api.result.HomeworkListResult;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkListEvent;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkContentDetailActivity;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkDetailActivity;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkListAdapter;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkListSection;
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
 * 老师端作业列表：所选班级布置的作业，按发布日期分组，分页加载；search 之后只列标题含关键字的作业并显示总数
 */
public class HomeworkListFragment extends BaseFragment {

    private static final int PER_PAGE = 20;
    /**
     * Stored as passed, without copying, and sent with every request.
     */
    private final List<String> classIds;
    private final List<HomeworkListSection> sections = new ArrayList<>();
    private HomeworkListAdapter adapter;
    private StatusView statusView;
    private String keyword = "";
    private int currentPage = 1;
    /**
     * Header of the last appended row. It carries across pages so that a day split over two pages
     * gets only one header.
     */
    private String lastHeader;
    /**
     * Raised by each refresh. A reply whose captured value no longer matches is ignored.
     */
    private int requestGeneration;

    public HomeworkListFragment(List<String> classIds) {
        this.classIds = classIds;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_fragment_homework_list;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        statusView = rootView.findViewById(R.id.statusView);
        statusView.setOnRetryClickListener(v -> refresh());
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_homework);
        adapter = new HomeworkListAdapter(sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Header rows have no homework bean, so taps on them are dropped before
            // getHomeworkBean.
            if (ClickUtils.isFastClick(view) || sections.get(position).isHeader()) return;
            HomeworkListResult.ListBean bean = sections.get(position).getHomeworkBean();
            // 未发布的作业看作业内容，已发布的看提交情况
            if (bean.getStatus() == 0) {
                HomeworkContentDetailActivity.start(getActivity(), bean.getId());
            } else {
                HomeworkDetailActivity.start(getActivity(), bean.getId());
            }
        });
        // loadPage uses currentPage as left by the last success, so load-more needs no extra
        // state.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        refresh();
    }

    /**
     * 按标题关键字搜索
     */
    public void search(String keyword) {
        // null becomes the empty string and the keyword is trimmed, so a blank search counts as no
        // search and hides the total.
        this.keyword = keyword == null ? "" : keyword.trim();
        adapter.setKeyword(this.keyword);
        adapter.setShowTotal(!this.keyword.isEmpty());
        refresh();
    }

    private void refresh() {
        // Must come before loadPage so that replies still in flight from the old list become
        // stale.
        requestGeneration++;
        currentPage = 1;
        lastHeader = null;
        sections.clear();
        adapter.notifyDataSetChanged();
        // Status 1 is set before every first-page load, and the success or error path replaces it.
        statusView.showStatus(1);
        loadPage();
    }

    private void loadPage() {
        final int generation = requestGeneration;
        HomeworkListRequest request = new HomeworkListRequest();
        request.setClassIds(classIds);
        request.setKey(keyword);
        request.setCurrentPage(currentPage);
        request.setPerPage(PER_PAGE);
        request.setScope(1);
        PostRequest post = EasyHttp.post("app/teacher/v2/homework/list");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<HomeworkListResult>() {
            @Override
            public void onSuccess(HomeworkListResult result) {
                if (generation != requestGeneration) return;
                // A null list is treated as an empty page, which ends paging below.
                List<HomeworkListResult.ListBean> list = result.getList() == null ? new ArrayList<>() : result.getList();
                for (HomeworkListResult.ListBean bean : list) {
                    // A sendTime of 0 falls back to createTime, so every row still gets a day.
                    String header = TimeUtils.formatDateWeek(bean.getSendTime() != 0 ? bean.getSendTime() : bean.getCreateTime());
                    // For example, items dated Mon, Mon, Tue give the rows: Mon header, item,
                    // item, Tue header, item.
                    if (!header.equals(lastHeader)) {
                        sections.add(new HomeworkListSection(header));
                        lastHeader = header;
                    }
                    sections.add(new HomeworkListSection(bean));
                }
                adapter.setTotal(result.getCount());
                adapter.notifyDataSetChanged();
                // Advanced only on success, so a failed load-more retries the same page.
                currentPage++;
                if (list.size() < PER_PAGE) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Status 4 when nothing has loaded at all, 5 once any row exists.
                statusView.showStatus(sections.isEmpty() ? 4 : 5);
            }

            @Override
            public void onError(ApiException e) {
                if (generation != requestGeneration) return;
                // currentPage is still 1 only when no page has succeeded since the last refresh.
                // Those errors go to the full status view (3 for network errors, 2 otherwise), and
                // later ones go to the load-more footer.
                if (currentPage == 1) {
                    statusView.showStatus(e.isNetworkError() ? 3 : 2);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkList(RefreshHomeworkListEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
