/*
 * Shows one student's report notices as a paged list anchored at the bottom, with a bottom entry
 * that opens that student's reports. initView2 reads the student id, prepares the status view and
 * the list, then sends two independent POSTs: one page of notices, and a check for which report
 * kinds exist. Each successful page is marked read or unread from the local message-status store,
 * appended to the adapter, and advances currentPage. Load-more fetches the next page with the same
 * request. The two existence flags later decide whether the bottom click shows a popup, opens a
 * web page or routes to a report list.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.R2;
import com.lorlara.module_message.animation.MessageItemAnimation;
import com.lorlara.module_message.api.request.MessageListRequest;
import com.lorlara.module_message.api.request.StudentReportIsExistRequest;
import com.lorlara.module_message.api.result.MessageListResult;
import com.lorlara.module_message.api.result.StudentReportIsExistResult;
import com.lorlara.module_teacher_message.bean.event.RefreshMessageFragmentUnreadEvent;
import com.lorlara.module_message.ui.adapter.message.MessageStudentAdapter2;
import com.lorlara.module_message.ui.widget.popup.ReportPopup;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageStudentReportActivity extends BaseActivity {

    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    @BindView(R2.id.rv_student_message)
    RecyclerView mRvStudentMessage;
    @BindView(R2.id.tv_see_all)
    TextView mTvSeeAll;
    @BindView(R2.id.ln_bottom)
    LinearLayout mLnBottom;
    @BindView(R2.id.iv_all)
    ImageView mIvAll;

    @BindView(R2.id.statusView)
    StatusView mStatusView;
    /**
     * Null if the activity was started without the extra; it is still sent in both requests and
     * used as the read-state key.
     */
    private String studentId;
    /**
     * Given to the adapter at creation; item clicks index into this list by adapter position, so
     * it must hold the same rows the adapter shows.
     */
    private List<MessageListResult.ListBean> messages = new ArrayList<>();
    private MessageStudentAdapter2 messageAdapter;
    private LinearLayoutManager layoutManager;
    private boolean refreshUnread = false;


    /**
     * Next page to request, starting at 1; it advances only after a page arrives, so a failed
     * request retries the same page.
     */
    private int currentPage = 1;
    /**
     * Also the threshold for more pages: any page shorter than this ends paging.
     */
    private int pageSize = 10;

    /**
     * Both stay false until the existence check succeeds with a non-null result, and stay false if
     * it fails.
     */
    private boolean hasEvaluateReport = false;
    private boolean hasExamReport = false;
    private ReportPopup bottomPopup;

    public static void start(Context context, String studentId) {
        Intent intent = new Intent(context, MessageStudentReportActivity.class);
        intent.putExtra("EXTRA_STUDENT_ID", studentId);
        context.startActivity(intent);
    }


    public static void start(Context context, String studentId, boolean refresh) {
        Intent intent = new Intent(context, MessageStudentReportActivity.class);
        intent.putExtra("EXTRA_STUDENT_ID", studentId);
        intent.putExtra("EXTRA_REFRESH", refresh);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_student_report;
    }


    /**
     * Order matters: the extras supply studentId to both requests, and initMessageList must create
     * the adapter and layout manager before loadMessageList, whose callbacks use them.
     */
    @Override
    protected void initView2() {
        readIntentExtras();
        initStatusView();
        initMessageList();
        loadMessageList();
        loadStudentReportStatus();
    }

    /**
     * The listener reads studentId when clicked, not when registered, so it sees the value set
     * from the intent.
     */
    @Override
    protected void initIntentData() {
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View view) {
                MessageSettingActivity.start(MessageStudentReportActivity.this,
                        studentId, "", 5);
            }
        });
    }

    /**
     * Errors leave both flags false, so until this succeeds a click on the bottom bar matches no
     * branch and does nothing.
     */
    private void loadStudentReportStatus() {
        StudentReportIsExistRequest request = new StudentReportIsExistRequest();
        request.setNoticeType(5);
        request.setStudentId(studentId);
        BaseRequest baseRequest = com.zhouyou.http.EasyHttp.post("v1/notice/history_is_exist");
        baseRequest.params("data", GsonUtils.toJson(request));
        addDisposable(((PostRequest) baseRequest).execute(new SimpleCallBack<StudentReportIsExistResult>() {
            @Override
            public void onSuccess(StudentReportIsExistResult result) {
                if (result != null) {
                    hasEvaluateReport = result.getEvaluateReport() == 1;
                    hasExamReport = result.getExamReport() == 1;
                }

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {

            }
        }));
    }


    /**
     * The request object is serialized to JSON and sent as the single form field "data"; the page
     * number is read at call time, so retry and load-more both reuse this method.
     */
    private void loadMessageList() {
        MessageListRequest request = new MessageListRequest();
        request.setNoticeType(5);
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
                // currentPage is unchanged by failures, so this holds only while the first page
                // has never loaded; later failures only mark load-more as failed. The status is 3
                // for network errors and 2 otherwise.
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
            // The list starts in reversed layout, where item 0 sits at the bottom. A first page of
            // at most two rows, e.g. [A, B], becomes [B, A] and is drawn top-down, so B appears at
            // the top.
            Collections.reverse(result.getList());
            layoutManager.setReverseLayout(false);
        }
        for (int i = 0; i < result.getList().size(); i++) {
            // Read state is looked up by student and by a session id taken from each notice URL,
            // then stored on the row as its local read flag.
            String sessionId = UrlUtils.getTargetId(result.getList().get(i).getNoticeUrl());
            boolean isRead = MessageStatusManager.getInstance().isReadBySession(studentId, sessionId);
            result.getList().get(i).setLocalRead(isRead);
        }
        // Advances even for an empty page; the end of paging is decided below from the page size.
        currentPage++;
        messageAdapter.addData(result.getList());

        // With pageSize 10, a page of 10 rows allows another load, while a page of 7 rows ends
        // paging and disables load-more.
        if (result.getList().size() >= pageSize) {
            messageAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            messageAdapter.getLoadMoreModule().loadMoreEnd();
            messageAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        // Status 4 when no rows are held at all, status 5 as soon as any row exists.
        if (messageAdapter.getData() == null || messageAdapter.getData().size() == 0) {
            mStatusView.showStatus(4);
        } else {
            mStatusView.showStatus(5);
        }
        // When started with refresh set, every successful page posts the unread-refresh event, not
        // only the first.
        if (refreshUnread) {
            EventBus.getDefault().post(new RefreshMessageFragmentUnreadEvent());
        }
    }

    private void readIntentExtras() {
        if (getIntent() == null) return;
        studentId = getIntent().getStringExtra("EXTRA_STUDENT_ID");
        refreshUnread = getIntent().getBooleanExtra("EXTRA_REFRESH", false);
    }


    private void initMessageList() {
        messageAdapter = new MessageStudentAdapter2(messages);
        layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom, so rows added by later pages stack above the
        // earlier ones.
        layoutManager.setReverseLayout(true);
        mRvStudentMessage.setLayoutManager(layoutManager);
        mRvStudentMessage.setAdapter(messageAdapter);
        messageAdapter.getLoadMoreModule().setEnableLoadMore(true);
        messageAdapter.setAdapterAnimation(new MessageItemAnimation());
        messageAdapter.setAnimationFirstOnly(true);
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is fetched 300 ms after the load-more signal, through the same
                // loadMessageList call.
                mRvStudentMessage.postDelayed(() -> loadMessageList(), 300);
            }
        });

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows without a notice URL ignore taps.
                String noticeUrl = messages.get(position).getNoticeUrl();
                if (!TextUtils.isEmpty(noticeUrl)) {
                    String title = messages.get(position).getTitle();
                    WebViewBean webViewBean = new WebViewBean();
                    webViewBean.setCanSeeBigImage(false);
                    webViewBean.setTitle(title);
                    // The page URL is the notice URL with auth parameters appended, followed by
                    // the student id as camperId.
                    webViewBean.setUrl(UrlUtils.appendAuthParams(noticeUrl) + "&camperId=" + studentId);
                    webViewBean.setOnlyShareFirstUrl(true);
                    webViewBean.setShowRightButton(true);
                    WebViewActivity.start(MessageStudentReportActivity.this, webViewBean);
                    // Marking read is local only: the row's flag is set and just that row is
                    // redrawn; nothing is written to MessageStatusManager here.
                    messages.get(position).setLocalRead(true);
                    messageAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void initStatusView() {
        mStatusView.showStatus(1);
        mStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 and clears the shown rows before reloading.
                currentPage = 1;
                pageSize = 10;
                messageAdapter.getData().clear();
                loadMessageList();
            }
        });
    }

    @OnClick({R2.id.ln_bottom})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick(view)) return;
        if (view.getId() == R.id.ln_bottom) {
            // Both report kinds show the popup, which is created once on first use and then
            // reused. One kind opens either the report web page or the history list route. Neither
            // kind does nothing.
            if (hasEvaluateReport && hasExamReport) {
                mIvAll.setVisibility(View.VISIBLE);
                if(bottomPopup==null){
                    bottomPopup = new ReportPopup(this,studentId);
                }
                bottomPopup.showAtBottom(mLnBottom);
            } else if (hasEvaluateReport && !hasExamReport) {
                WebViewActivity.start(this, WebUrls.getReportUrl(studentId));
            } else if (hasExamReport && !hasEvaluateReport) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_STUDENT_ID", studentId);
                bundle.putString("EXTRA_TITLE", getString(R.string.report_history_title));
                Router.navigateWithBundle("/report/StudentHistoryReportListActivity", bundle);
            }

        }
    }


}
