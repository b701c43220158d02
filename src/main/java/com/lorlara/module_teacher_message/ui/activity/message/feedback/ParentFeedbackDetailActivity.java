/*
 * Shows one parent feedback item and the feedback history of the same student. initView2 marks the
 * feedback id from the intent as read, then requests the detail. showDetail fills in the header
 * and only then requests the history, because that request needs the student id from the detail.
 * Replies from the header and from history rows both go through reply, which chooses between a
 * toast and the private chat.
 */
package com.lorlara.module_teacher_message.ui.activity.message.feedback;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.request.OnlyStudentIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.ParentFeedbackDetailResult;
import com.lorlara.module_teacher_message.api.result.ParentFeedbackHistoryResult;
import com.lorlara.module_teacher_message.ui.activity.im.PrivateConversationActivity;
import com.lorlara.module_teacher_message.ui.adapter.message.feedback.ParentFeedbackHistoryAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长反馈详情: one parent's feedback on a lesson or notice, and the feedback given for the same child
 * before; each can be answered in a private chat with the parent (not an anonymous one).
 */
@Route(path = "/teacher_message/ParentFeedbackDetailActivity")
public class ParentFeedbackDetailActivity extends BaseActivity {

    /**
     * Backing list of historyAdapter; a successful history request clears it and fills it again.
     */
    private final List<ParentFeedbackHistoryResult.ListBean> history = new ArrayList<>();
    private ParentFeedbackHistoryAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_parent_feedback_detail;
    }

    @Override
    protected void initView2() {
        historyAdapter = new ParentFeedbackHistoryAdapter(history);
        RecyclerView recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(historyAdapter);
        // The reply button uses the row's own anonymity, parent and student, not the header's. Any
        // other clickable child opens the row's source page if it has a non-empty URL.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ParentFeedbackHistoryResult.ListBean item = history.get(position);
            if (view.getId() == R.id.btn_reply) {
                reply(item.getAnonymity(), item.getUserId(), item.getStudentId());
            } else if (!TextUtils.isEmpty(item.getSourceUrl())) {
                WebViewActivity.start(this, UrlUtils.appendAuthParams(item.getSourceUrl()));
            }
        });
        String feedbackId = getIntent().getStringExtra("EXTRA_FEEDBACK_ID");
        // This runs before the detail request and whatever its outcome, with the id exactly as the
        // intent gave it.
        MessageStatusManager.getInstance().markRead(feedbackId);
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(feedbackId);
        addDisposable(EasyHttp.post("app/teacher/v1/parent_feedback/detail").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ParentFeedbackDetailResult>() {
                    @Override
                    public void onSuccess(ParentFeedbackDetailResult result) {
                        showDetail(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only the error text is toasted; the header stays unfilled and
                        // no history is requested.
                        ToastUtils.showShort(e.getMessage());
                    }
                }));
    }

    /**
     * Anonymity 1 replaces the student name and relation in the title with the anonymous label.
     * The time is formatted by TimeUtils, and the source line is the label, a colon, and the
     * source title.
     */
    private void showDetail(ParentFeedbackDetailResult result) {
        ((TextView) findViewById(R.id.tv_title)).setText(result.getAnonymity() == 1 ? getString(R.string.parent_feedback_anonymity)
                : result.getStudentName() + " " + result.getRelation());
        ((TextView) findViewById(R.id.tv_time)).setText(TimeUtils.formatDateTimeMinute(result.getCreateTime()));
        ((TextView) findViewById(R.id.tv_content)).setText(result.getEvaluateContent());
        ((TextView) findViewById(R.id.tv_feedback_source)).setText(getString(R.string.timetable_schedule_from_text) + ":" + result.getSourceTitle());
        // The header button captures this result, so its reply goes to this feedback's own parent
        // and student.
        findViewById(R.id.btn_reply).setOnClickListener(v -> reply(result.getAnonymity(), result.getUserId(), result.getStudentId()));

        OnlyStudentIDRequest request = new OnlyStudentIDRequest();
        // The history request is keyed only on the student id taken from the detail result.
        request.setStudentId(result.getStudentId());
        addDisposable(EasyHttp.post("app/teacher/v1/parent_feedback/history").baseUrl(AppConfig.vschoolBaseUrl)
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<ParentFeedbackHistoryResult>() {
                    @Override
                    public void onSuccess(ParentFeedbackHistoryResult result) {
                        history.clear();
                        history.addAll(result.getList());
                        historyAdapter.notifyDataSetChanged();
                    }

                    // Errors are ignored here; the list keeps what it held, which is empty on a
                    // first load.
                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }

    /**
     * Feedback with anonymity 1 can never be answered. Otherwise the chat opens only while private
     * chat is enabled for the user, and both refusals show the same toast.
     */
    private void reply(int anonymity, String parentId, String studentId) {
        if (anonymity == 1 || !UserManager.isPrivateChatEnabled()) {
            ToastUtils.showShort(getString(R.string.private_chat_disable_toast));
        } else {
            PrivateConversationActivity.start(this, parentId, studentId, -1);
        }
    }
}
