/*
 * Base for the per-type notice screens of one child. Subclasses give the notice type, the row
 * adapter and the tap action; initView2 wires the toolbar, the list and the status view, then asks
 * for page one. Each page comes from v1/notice/list, and onSuccess appends it through the adapter,
 * moves currentPage on and lets the load-more footer decide whether to ask again. The first load,
 * load-more and retry all go through loadMessageList, so currentPage and messages are the state
 * those three share.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.animation.MessageItemAnimation;
import com.lorlara.module_message.api.request.MessageListRequest;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One child's notices of one type (v1/notice/list), newest first, ten a page; the toolbar's right
 * button opens the type's setting. Opening the list reads the notices, so the message tab's unread
 * count is refreshed after the first page when the caller asks for it.
 */
public abstract class MessageStudentListActivity extends BaseActivity {

    CommonToolbar mRlToolbar;
    RecyclerView mRvStudentMessage;
    StatusView mStatusView;

    /**
     * Read from EXTRA_STUDENT_ID in initView2; it is null when the launcher left the extra out,
     * and it is sent as it is.
     */
    protected String studentId;
    /**
     * The one list the adapter is built on, so addData and clear act on the same rows and click
     * positions index straight into it.
     */
    protected final List<MessageListResult.ListBean> messages = new ArrayList<>();
    protected BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> messageAdapter;
    /**
     * When true, the first successful page posts a RefreshMessageFragmentUnreadEvent so the
     * message tab reloads its counts.
     */
    private boolean refreshUnread;
    /**
     * The next page to request, counting from 1. It moves on only after a successful page, so
     * load-more after a failure asks for the same page again.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 10;

    /**
     * Shared by the subclasses' start methods. The extra keys must match the ones initView2 reads
     * and the ones MessageFragment puts when it opens these screens directly.
     */
    protected static void start(Context context, Class<?> screen, String studentId, boolean refreshUnread) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("EXTRA_STUDENT_ID", studentId);
        intent.putExtra("EXTRA_REFRESH", refreshUnread);
        context.startActivity(intent);
    }

    /** The notice type listed (the aggregation's noticeType). */
    protected abstract int getNoticeType();

    /**
     * Called once in initView2 with messages, which the adapter must use as its backing list so
     * that positions in the click listener match.
     */
    protected abstract BaseQuickAdapter<MessageListResult.ListBean, BaseViewHolder> createAdapter(List<MessageListResult.ListBean> data);

    /**
     * Called with the tapped row's item, after the fast-click check has passed.
     */
    protected abstract void onMessageClick(MessageListResult.ListBean message);

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_student_list;
    }

    @Override
    protected void initView2() {
        mRlToolbar = findViewById(R.id.rl_toolbar);
        mRvStudentMessage = findViewById(R.id.rv_student_message);
        mStatusView = findViewById(R.id.statusView);
        studentId = getIntent().getStringExtra("EXTRA_STUDENT_ID");
        refreshUnread = getIntent().getBooleanExtra("EXTRA_REFRESH", false);
        mRlToolbar.setOnRightButtonClickListener(view -> MessageSettingActivity.start(this, studentId, "", getNoticeType()));

        messageAdapter = createAdapter(messages);
        mRvStudentMessage.setLayoutManager(new LinearLayoutManager(this));
        mRvStudentMessage.setAdapter(messageAdapter);
        messageAdapter.setAdapterAnimation(new MessageItemAnimation());
        // Only rows appearing for the first time are animated, so scrolling back does not replay
        // the animation.
        messageAdapter.setAnimationFirstOnly(true);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(this::loadMessageList);
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtils.isFastClick(view)) {
                onMessageClick(messages.get(position));
            }
        });
        // Set to 1 before the first request. The callbacks replace it with 2 or 3 on a first-page
        // failure, 4 when the list is empty and 5 otherwise.
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(v -> {
            // Retry starts over with page 1 and an emptied list, so the reloaded first page is not
            // appended after stale rows.
            currentPage = 1;
            messages.clear();
            loadMessageList();
        });
        loadMessageList();
    }

    private void loadMessageList() {
        MessageListRequest request = new MessageListRequest();
        request.setNoticeType(getNoticeType());
        request.setCurrentPage(currentPage);
        request.setPerPage(PAGE_SIZE);
        request.setStudentId(studentId);
        addDisposable(EasyHttp.post("v1/notice/list")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MessageListResult>() {
                    @Override
                    public void onSuccess(MessageListResult result) {
                        // Post-increment: the test sees the page just loaded, then currentPage
                        // moves on. Loading pages 1, 2 and 3 with refreshUnread set posts the
                        // event once.
                        if (currentPage++ == 1 && refreshUnread) {
                            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
                        }
                        // addData appends to messages itself, because messages is the adapter's
                        // list.
                        messageAdapter.addData(result.getList());
                        // Ten or more rows keeps load-more on, and fewer ends it. A last page of
                        // exactly ten costs one more request, which returns an empty page and ends
                        // it.
                        if (result.getList().size() >= PAGE_SIZE) {
                            messageAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            messageAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Decided on the whole list, not on this page, so an empty later page
                        // keeps showing the rows already loaded.
                        mStatusView.showStatus(messages.isEmpty() ? 4 : 5);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The footer shows its failed state, and tapping it asks for the same page
                        // again.
                        messageAdapter.getLoadMoreModule().loadMoreFail();
                        // Only a failed first page replaces the screen with an error state, 3 for
                        // network errors and 2 for others; a later page fails in the footer only.
                        if (currentPage == 1) {
                            mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                        }
                    }
                }));
    }
}
