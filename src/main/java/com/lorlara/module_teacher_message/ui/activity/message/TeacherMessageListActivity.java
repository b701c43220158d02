/*
 * Base for the message list screens. Subclasses choose the message type, title and row adapter,
 * and this class pages through the list endpoint. initView2 builds the adapter over the shared
 * messages list, hooks load-more and retry to loadMessages, and loads the first page. Each success
 * appends a page and advances currentPage, so loads must run one after another. Item clicks and
 * child clicks both go to onMessageClick, which subclasses may override.
 */
package com.lorlara.module_teacher_message.ui.activity.message;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.request.MessageListRequest;
import com.lorlara.module_teacher_message.api.result.MessageListResult;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The teacher's messages of one type (app/teacher/v1/message/list), newest first, ten a page. Listing
 * reads them, so the message tab's unread count is refreshed after the first page. A message with a
 * link opens it.
 */
public abstract class TeacherMessageListActivity extends BaseActivity {

    /**
     * Handed to createAdapter; the click listeners read it by position, and the empty check after
     * each page reads it too.
     */
    protected final List<MessageListResult.ListBean> messages = new ArrayList<>();
    private BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> messageAdapter;
    private StatusView mStatusView;
    /**
     * Next page to request, starting at 1. It moves only on success, so a failed page is requested
     * again on retry or on the next load-more.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;

    protected abstract int getMessageType();

    protected abstract int getTitleRes();

    protected abstract BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data);

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_message_list;
    }

    @Override
    protected void initView2() {
        ((CommonToolbar) findViewById(R.id.rl_toolbar)).setTitle(getString(getTitleRes()));
        mStatusView = findViewById(R.id.statusView);
        RecyclerView recyclerView = findViewById(R.id.rv_message);
        messageAdapter = createAdapter(messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMessages);
        // Taps on a row and taps on its child views are handled the same way.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> onMessageClick(messages.get(position)));
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> onMessageClick(messages.get(position)));
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(v -> loadMessages());
        loadMessages();
    }

    protected void onMessageClick(MessageListResult.ListBean message) {
        // A null content or an empty URL leaves the click without effect; otherwise the auth
        // parameters are added to the URL before it opens in the web view.
        String url = message.getContent() == null ? null : message.getContent().getUrl();
        if (!TextUtils.isEmpty(url)) {
            WebViewActivity.start(this, UrlUtils.appendAuthParams(url));
        }
    }

    private void loadMessages() {
        MessageListRequest request = new MessageListRequest();
        request.setMessageType(getMessageType());
        request.setCurrentPage(currentPage);
        request.setPerPage(PAGE_SIZE);
        addDisposable(EasyHttp.post("app/teacher/v1/message/list").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MessageListResult>() {
                    @Override
                    public void onSuccess(MessageListResult result) {
                        // This is a post-increment: the old value is compared, so only the first
                        // successful page (1 becomes 2) posts the refresh event. MessageFragment
                        // reloads its unread counts on that event.
                        if (currentPage++ == 1) {
                            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                        }
                        messageAdapter.addData(result.getList());
                        // A full page of 10 means more may follow, and fewer ends paging. If the
                        // last page holds exactly 10, one more request comes back short and ends
                        // paging then.
                        if (result.getList().size() >= PAGE_SIZE) {
                            messageAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            messageAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Status 4 when nothing has been loaded at all, 5 otherwise.
                        mStatusView.showStatus(messages.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        messageAdapter.getLoadMoreModule().loadMoreFail();
                        // When a later page fails, the list already shown stays, and only the
                        // load-more footer reports the failure.
                        if (currentPage == 1) {
                            mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                        }
                    }
                }));
    }
}
