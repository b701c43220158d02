/*
 * Lists the platform's messages to the user from v1/user_message/list, ten a page, with no child
 * or notice type in the request. It is built much like MessageStudentListActivity but stands
 * alone. loadMessages serves the first load, load-more and retry. On success it appends the page,
 * advances currentPage and posts a RefreshMessageFragmentUnreadEvent after the first page.
 * Child-view taps open a message's link when it has one, and onViewClicked opens one of two
 * support pages.
 */
package com.lorlara.module_message.ui.activity.message;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.request.MessageUserListRequest;
import com.lorlara.module_message.api.result.MessageResult;
import com.lorlara.module_message.ui.adapter.message.MessageVSchoolAdapter;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 官方消息: the platform's messages to this user (invitations, applications, announcements), ten a
 * page; an announcement with a link opens it. Help and suggestions are at the bottom.
 */
@Route(path = "/message/MessageVSchoolActivity")
public class MessageVSchoolActivity extends BaseActivity {

    CommonToolbar mRlToolbar;
    RecyclerView mRvStudentMessage;
    StatusView mStatusView;

    /**
     * The adapter's backing list; positions from the click listener index straight into it.
     */
    private final List<MessageResult.ListBean> messages = new ArrayList<>();
    private MessageVSchoolAdapter messageAdapter;
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_vschool;
    }

    @Override
    protected void initView2() {
        messageAdapter = new MessageVSchoolAdapter(messages);
        mRvStudentMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvStudentMessage.setAdapter(messageAdapter);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMessages);
        // A child-view listener, so only views the adapter registers as clickable trigger it, not
        // a tap on the whole row.
        messageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String url = messages.get(position).getContent().getUrl();
            // A message with a null or empty url does nothing when tapped.
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.start(this, url);
            }
        });
        mStatusView.showStatus(1);
        // Retry keeps currentPage and messages as they are. The error state is shown only while
        // currentPage is still 1, so this retry asks for page 1 again.
        mStatusView.setOnRetryClickListener(v -> loadMessages());
        loadMessages();
    }

    private void loadMessages() {
        MessageUserListRequest request = new MessageUserListRequest();
        request.setCurrentPage(currentPage);
        request.setPerPage(PAGE_SIZE);
        addDisposable(EasyHttp.post("v1/user_message/list")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MessageResult>() {
                    @Override
                    public void onSuccess(MessageResult result) {
                        // Posted after every successful first page, with no caller flag as the
                        // notice lists have, so opening this screen asks the message tab to
                        // recount.
                        if (currentPage++ == 1) {
                            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                        }
                        messageAdapter.addData(result.getList());
                        // Ten or more rows keeps load-more on, and fewer ends it; a total of
                        // exactly ten needs one more request, which returns empty, to end it.
                        if (result.getList().size() >= PAGE_SIZE) {
                            messageAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            messageAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Based on all rows loaded so far: 4 when nothing was ever loaded, 5
                        // otherwise.
                        mStatusView.showStatus(messages.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        messageAdapter.getLoadMoreModule().loadMoreFail();
                        // Only a failed first page shows the full-screen error, 3 for network
                        // errors and 2 otherwise; later pages fail in the footer only.
                        if (currentPage == 1) {
                            mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                        }
                    }
                }));
    }

    public void onViewClicked(View view) {
        // tv_help opens the service support URL; any other view wired to this method opens the
        // product support URL.
        WebViewActivity.start(this, view.getId() == R.id.tv_help ? WebUrls.QQ_SERVICE_SUPPORT_URL : WebUrls.qqProductSupportUrl);
    }
}
