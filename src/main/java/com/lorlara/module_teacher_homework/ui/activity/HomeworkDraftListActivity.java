/*
 * Pages through the teacher's drafts and flattens them into one list where a header entry is
 * inserted whenever the formatted update date changes. refresh resets the page counter, the header
 * tracker and the list, then loadPage fetches one page; the adapter's load-more hook calls
 * loadPage again for each following page. Deleting a draft after confirmation, or a
 * RefreshHomeworkListEvent, starts over from page 1.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyPageRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.request.HomeworkDeleteDraftRequest;
import com.lorlara.module_teacher_homework.api.result.HomeworkDraftListResult;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkListEvent;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkDraftListAdapter;
import com.lorlara.module_teacher_homework.ui.adapter.HomeworkDraftSection;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 草稿箱：按修改日期分组；点开继续编辑，长按删除
 */
public class HomeworkDraftListActivity extends BaseActivity {

    /**
     * A page that returns fewer entries than this is taken as the last one.
     */
    private static final int PER_PAGE = 20;
    /**
     * Shared by reference with the adapter, so each change here is followed by a notify call;
     * adapter positions index straight into it.
     */
    private final List<HomeworkDraftSection> sections = new ArrayList<>();
    private HomeworkDraftListAdapter adapter;
    private StatusView mStatusView;
    /**
     * The next page to request, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Date text of the last header added, kept across pages so a date that continues onto the next
     * page gets no second header.
     */
    private String lastHeader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HomeworkDraftListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_homework_activity_homework_draft_list;
    }

    @Override
    protected void initView2() {
        EventBus.getDefault().register(this);
        mStatusView = findViewById(R.id.statusView);
        mStatusView.setOnRetryClickListener(v -> refresh());
        RecyclerView recyclerView = findViewById(R.id.rv_draft);
        adapter = new HomeworkDraftListAdapter(sections);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Header rows carry no draft, so taps on them are ignored, as are taps that ClickUtils
            // reports as too fast.
            if (ClickUtils.isFastClick(view) || sections.get(position).isHeader()) return;
            HomeworkCreateActivity.startWithDraftId(this, sections.get(position).getDraftBean().getId());
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            if (!sections.get(position).isHeader()) {
                confirmDelete(sections.get(position).getDraftBean().getId());
            }
            // Returning true consumes the long press, on headers as well.
            return true;
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::loadPage);
        refresh();
    }

    private void refresh() {
        // The list is emptied and the adapter told before the request, so no position points past
        // the data while the first page loads.
        currentPage = 1;
        lastHeader = null;
        sections.clear();
        adapter.notifyDataSetChanged();
        mStatusView.showStatus(1);
        loadPage();
    }

    private void loadPage() {
        OnlyPageRequest request = new OnlyPageRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(PER_PAGE);
        PostRequest post = EasyHttp.post("app/teacher/v2/homework/draft_list");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        addDisposable(post.execute(new SimpleCallBack<HomeworkDraftListResult>() {
            @Override
            public void onSuccess(HomeworkDraftListResult result) {
                // A null list counts as an empty page, which also ends loading more.
                List<HomeworkDraftListResult.ListBean> list = result.getList() == null ? new ArrayList<>() : result.getList();
                for (HomeworkDraftListResult.ListBean bean : list) {
                    // Example: two drafts updated on one day and a third on the next give header,
                    // draft, draft, header, draft; the comparison uses the formatted text, so any
                    // two times with the same text share a header.
                    String header = TimeUtils.formatDateWeek(bean.getUpdateTime());
                    if (!header.equals(lastHeader)) {
                        sections.add(new HomeworkDraftSection(header));
                        lastHeader = header;
                    }
                    sections.add(new HomeworkDraftSection(bean));
                }
                adapter.notifyDataSetChanged();
                // Advanced only on success, so after a failed page the next attempt asks for the
                // same page again.
                currentPage++;
                // Example: with 20 per page, a page of 20 keeps load-more on and a page of 7 ends
                // it; when the last page is exactly full, one more request returning fewer ends
                // it.
                if (list.size() < PER_PAGE) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // The status depends only on whether any entries exist in total, so an empty later
                // page keeps the loaded list shown.
                mStatusView.showStatus(sections.isEmpty() ? 4 : 5);
            }

            @Override
            public void onError(ApiException e) {
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));
    }

    private void confirmDelete(String draftId) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.homework_draft_delete_message));
        // The dialog is dismissed before the delete request starts.
        builder.setPositiveButton(getString(R.string.homework_sure_delete), (Dialog dialog, View view) -> {
            dialog.dismiss();
            deleteDraft(draftId);
        });
        builder.create().show();
    }

    private void deleteDraft(String draftId) {
        HomeworkDeleteDraftRequest request = new HomeworkDeleteDraftRequest();
        request.setDraftId(draftId);
        PostRequest post = EasyHttp.post("app/teacher/v2/homework/delete_draft");
        post.baseUrl(AppConfig.vschoolBaseUrl);
        post.params("data", GsonUtils.toJson(request));
        // The callback is built around the subscriber from RequestHelper; on success the whole
        // list reloads from page 1 rather than one row being removed, so headers stay right.
        addDisposable(post.execute(new ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(Object result) {
                refresh();
            }
        }));
    }

    /**
     * A draft sent or saved again leaves the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeworkList(RefreshHomeworkListEvent event) {
        // Reloads from page 1, dropping the pages already loaded.
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in initView2.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
