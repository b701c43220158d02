/*
 * Lists one student's live-session notices in a paged list anchored at the bottom, and opens
 * either a live room or the history page from it. initView2 reads the student id from the intent
 * bundle, sets up the status view and the adapter, then requests the first page with notice type
 * 10. Each successful page gets a local read flag per row, keyed by its source notice id, is
 * appended to the adapter and advances currentPage. Load-more repeats the same request for the
 * next page. Taps on rows of type 18, 19 or 21 route to the live room with that row's source
 * notice id.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.R2;
import com.lorlara.module_message.animation.MessageItemAnimation;
import com.lorlara.module_message.api.request.MessageListRequest;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_message.ui.adapter.message.MessageTRTCAdapter;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/message/MessageStudentTRTCActivity")
public class MessageStudentTRTCActivity extends BaseActivity {
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.rv_student_message)
    RecyclerView mRvStudentMessage;

    @BindView(R2.id.statusView)
    StatusView mStatusView;
    private String studentId;
    private List<MessageListResult.ListBean> messages = new ArrayList<>();
    private MessageTRTCAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    private boolean refreshUnread = false;


    private int currentPage = 1;
    private int pageSize = 10;

    public static void start(Context context, String studentId) {
        Intent intent = new Intent(context, MessageStudentTRTCActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_STUDENT_ID", studentId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 再次进入消息列表后，是否刷新了未读数量
     */
    public static void start(Context context, String studentId, boolean refreshUnread) {
        Intent intent = new Intent(context, MessageStudentTRTCActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_STUDENT_ID", studentId);
        bundle.putBoolean("EXTRA_REFRESH", refreshUnread);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_student_trtc;
    }


    /**
     * The extras must be read first for studentId, and the adapter and layout manager must exist
     * before loadMessageList, whose callbacks use them.
     */
    @Override
    protected void initView2() {
        readIntentExtras();
        initStatusView();
        initMessageList();
        loadMessageList();
    }

    @Override
    protected void initIntentData() {
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen receives the same notice type, 10, that this list requests.
                MessageSettingActivity.start(MessageStudentTRTCActivity.this, studentId, "", 10);
            }
        });
    }

    private void loadMessageList() {
        MessageListRequest request = new MessageListRequest();
        request.setNoticeType(10);
        request.setCurrentPage(currentPage);
        request.setPerPage(pageSize);
        request.setStudentId(studentId);
        BaseRequest baseRequest = com.zhouyou.http.EasyHttp.post("v1/notice/list");
        baseRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) baseRequest).execute(new SimpleCallBack<MessageListResult>() {
            @Override
            public void onSuccess(MessageListResult result) {
                appendMessages(result);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                messageAdapter.getLoadMoreModule().loadMoreFail();
                // currentPage only advances on success, so the status view changes only while the
                // first page has never loaded: status 3 for network errors, 2 otherwise.
                if (currentPage == 1) {
                    mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
                }
            }
        }));
    }

    private void appendMessages(MessageListResult result) {
        /*
            用户第一次进入消息列表，并且消息总数小于等于 2 条，则按照时间正序显示全部内容
         */
        if (currentPage == 1 && result.getList().size() <= 2) {
            // As in the report list, a first page of at most two rows, e.g. [A, B], becomes [B, A]
            // with top-down layout, so B is drawn at the top.
            Collections.reverse(result.getList());
            layoutManager.setReverseLayout(false);
        }
        for (int i = 0; i < result.getList().size(); i++) {

            // Read state here is keyed by the row's source notice id, the same id later sent as
            // the live id.
            String sessionId=result.getList().get(i).getSourceNoticeId();
            boolean isRead = MessageStatusManager.getInstance().isReadBySession(studentId, sessionId);
            result.getList().get(i).setLocalRead(isRead);

        }
        currentPage++;
        messageAdapter.addData(result.getList());

        // A full page of pageSize rows keeps paging on; a shorter one, e.g. 4 of 10, ends paging
        // and turns load-more off.
        if (result.getList().size() >= pageSize) {
            messageAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            messageAdapter.getLoadMoreModule().loadMoreEnd();
            messageAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        if (messageAdapter.getData() == null || messageAdapter.getData().size() == 0) {
            mStatusView.showStatus(4);
        } else {
            mStatusView.showStatus(5);

        }
        // Posted after every successful page while refreshUnread is set.
        if (refreshUnread) {
            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
        }
    }

    private void readIntentExtras() {
        // Without an extras bundle the method returns early, leaving studentId null and
        // refreshUnread false.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        Bundle bundle = getIntent().getExtras();
        studentId = bundle.getString("EXTRA_STUDENT_ID");
        refreshUnread = bundle.getBoolean("EXTRA_REFRESH", false);
    }


    private void initMessageList() {
        messageAdapter = new MessageTRTCAdapter(messages);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        mRvStudentMessage.setLayoutManager(layoutManager);
        mRvStudentMessage.setAdapter(messageAdapter);
        messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
        messageAdapter.setAdapterAnimation(new MessageItemAnimation());
        messageAdapter.setAnimationFirstOnly(true);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next fetch runs 300 ms later; currentPage already points at the next page.
                mRvStudentMessage.postDelayed(() -> loadMessageList(), 300);
            }
        });

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Rapid repeat taps on a row are dropped.
                if (ClickUtils.isFastClick(view)) return;

                int type = messages.get(position).getNoticeType();

                // Only these three notice types open a live room; taps on other rows do nothing,
                // and no row is marked read here.
                if (type == 18 || type == 19 || type == 21) {
                    openLiveRoom(position);
                }
            }
        });
    }

    private void initStatusView() {
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(v -> {
            // Retry restarts from page 1 with the shown rows cleared.
            currentPage = 1;
            pageSize = 10;
            messageAdapter.getData().clear();
            loadMessageList();
        });
    }

    private void openLiveRoom(int position) {
        Bundle bundle = new Bundle();
        // The source notice id serves as the live room id and is passed along with the student id.
        bundle.putString("KEY_LIVE_ID", messages.get(position).getSourceNoticeId());
        bundle.putString("KEY_STUDENT_ID", studentId);
        Router.navigateWithBundle("/trtc/TRTCVideoRoomActivity", bundle);
    }

    @OnClick(R2.id.tv_history_video)
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.tv_history_video) {
            // Opens the history page with the student id as its single string extra.
            Router.navigateWithString("/trtc/TRTCHistoryLiveActivity", "EXTRA_STUDENT_ID", studentId);
        }
    }
}
