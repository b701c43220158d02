/*
 * Pages through the saved drafts 20 at a time and flattens them into one list of date header items
 * and draft items. A header is added whenever the formatted update date differs from the previous
 * draft's. lastHeader persists across pages, so a day that spans two pages gets only one header.
 * Tapping a draft resumes it in TeachingFeedbackCreateActivity, and a long press asks before
 * deleting. A successful delete posts a refresh event, which this activity also receives, so it
 * reloads from page 1.
 */
package com.lorlara.module_teacher_feedback.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.library_common.widget.recycleview.decorator.SpacesItemDecoration;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.request.TeachingFeedbackDraftListRequest;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult;
import com.lorlara.module_teacher_feedback.bean.event.RefreshTeachingFeedbackDraftListEvent;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackItem;
import com.lorlara.module_teacher_feedback.ui.adapter.TeachingFeedbackListAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱：按修改日期分组，显示班级、创建者和协同标记；点开继续编辑，长按删除
 */
public class TeachingFeedbackDraftListActivity extends BaseActivity {

    /**
     * Also the threshold for ending paging: a page with fewer items marks the end of loading.
     */
    private static final int PER_PAGE = 20;
    private final List<TeachingFeedbackItem> items = new ArrayList<>();
    private TeachingFeedbackListAdapter adapter;
    private StatusView mStatusView;
    /**
     * The next page to request. It advances only after a successful load, so a failed page is
     * requested again.
     */
    private int currentPage = 1;
    /**
     * The header of the last added item; null forces a header before the first draft.
     */
    private String lastHeader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TeachingFeedbackDraftListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_feedback_activity_teachingfeedback_draft_list;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        mStatusView = findViewById(R.id.statusView);
        mStatusView.setOnRetryClickListener(v -> refresh());
        RecyclerView recyclerView = findViewById(R.id.rv_teaching_feedback);
        adapter = new TeachingFeedbackListAdapter(items);
        adapter.setClassMode(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(this, 1, SizeUtils.dp2px(12), getResources().getColor(R.color.gray_FFF5F5F5)));
        adapter.setOnItemClickListener((a, view, position) -> {
            // Header rows have no list bean, so taps on them are ignored.
            if (ClickUtils.isFastClick(view) || items.get(position).getListBean() == null) return;
            TeachingFeedbackCreateActivity.startWithDraft(this, items.get(position).getListBean().getId());
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            if (items.get(position).getListBean() != null) {
                confirmDelete(items.get(position).getListBean().getId());
            }
            // The long press is consumed on headers too, even though nothing happens for them.
            return true;
        });
        // Load-more asks for currentPage, which already points at the following page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 草稿保存或删除后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTeachingFeedbackDraftList(RefreshTeachingFeedbackDraftListEvent event) {
        refresh();
    }

    private void refresh() {
        // Resets the page, the header tracking and the items together, so the reload starts
        // exactly like the first load.
        currentPage = 1;
        lastHeader = null;
        items.clear();
        adapter.notifyDataSetChanged();
        mStatusView.showStatus(1);
        loadPage();
    }

    private void loadPage() {
        TeachingFeedbackDraftListRequest request = new TeachingFeedbackDraftListRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(PER_PAGE);
        addDisposable(EasyHttp.post("app/teacher/v1/teaching_feedback/draft_list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request)).execute(new SimpleCallBack<TeachingFeedbackListResult>() {
                    @Override
                    public void onSuccess(TeachingFeedbackListResult result) {
                        // A null list counts as an empty page, which ends paging.
                        List<TeachingFeedbackListResult.ListBean> list = result.getList() == null ? new ArrayList<>() : result.getList();
                        for (TeachingFeedbackListResult.ListBean bean : list) {
                            String header = TimeUtils.formatDateWeek(bean.getUpdateTime());
                            // Two drafts from the same day share one header. If the next page
                            // starts on that same day, it adds no new header.
                            if (!header.equals(lastHeader)) {
                                items.add(new TeachingFeedbackItem(header));
                                lastHeader = header;
                            }
                            items.add(new TeachingFeedbackItem(bean));
                        }
                        adapter.notifyDataSetChanged();
                        currentPage++;
                        // For example, a full page of 20 allows another load, while 13 ends
                        // loading.
                        if (list.size() < PER_PAGE) {
                            adapter.getLoadMoreModule().loadMoreEnd(true);
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        // Status 4 is shown when there are no items at all, and 5 otherwise.
                        mStatusView.showStatus(items.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network error shows status 3, and any other error shows 2.
                        mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                    }
                }));
    }

    /**
     * Deletes only after the user confirms in a dialog.
     */
    private void confirmDelete(String draftId) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.teaching_feedback_draft_delete_message));
        builder.setConfirmButton(getString(R.string.sure_text), (dialog, view) -> {
            dialog.dismiss();
            deleteDraft(draftId);
        });
        builder.setCancelButton(getString(R.string.cancel), (dialog, view) -> dialog.dismiss());
        builder.build().show();
    }

    private void deleteDraft(String draftId) {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(draftId);
        addDisposable(EasyHttp.post("app/teacher/v1/teaching_feedback/delete_draft").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    // The list refresh comes from this activity's own subscriber receiving the
                    // event.
                    @Override
                    public void onSuccess(Object result) {
                        // 列表页的草稿数量和本页一起刷新
                        EventBus.getDefault().post(new RefreshTeachingFeedbackDraftListEvent());
                    }
                }));
    }
}
