/*
 * Shows the details of one face notification, either a review result or a registration result.
 * parseIntent reads the message id and type from the launch extras and marks the message read.
 * initView2 then picks one of two endpoints by type and posts the id. The matching show method
 * fills the time, title, content and remark views. start writes the same two extra keys that
 * parseIntent reads, so the key strings in both places must stay equal.
 */
package com.lorlara.module_teacher_message.ui.adapter.message.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.R2;
import com.lorlara.module_teacher_message.api.result.FaceOpenStatusResult;
import com.lorlara.module_teacher_message.api.result.FaceReviewStatusResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

@Route(path = "/teacher_message/" + "MessageFaceDetailActivity")
public class MessageFaceDetailActivity extends BaseActivity {

    /**
     * 审核 人脸审核状态
     */
    public static final int TYPE_FACE_REVIEW_STATUS = 17;
    /**
     * 打通状态  注册状态
     */
    public static final int TYPE_FACE_OPEN_STATUS = 18;

    /**
     * These views are assigned by MessageFaceDetailActivity_ViewBinding from the layout's ids,
     * before any show method writes to them.
     */
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;



    /**
     * Stays null when the launch intent has no extras or no EXTRA_MESSAGE_ID; it is still passed
     * to markRead and sent as the request id.
     */
    private String messageId;
    /**
     * Defaults to 0 when there are no extras at all, which matches neither type constant, so no
     * request is made; with extras but no type key it becomes 17 (review).
     */
    private int messageType;

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_message_activity_message_face_detail;
    }


    @Override
    protected void initView2() {
        parseIntent();
        // Any type other than 17 or 18 sends no request and leaves the views as the layout defines
        // them.
        switch (messageType) {
            case TYPE_FACE_OPEN_STATUS:
                requestOpenStatus();
                break;
            case TYPE_FACE_REVIEW_STATUS:
                requestReviewStatus();
                break;

        }
    }

    /**
     * 请求人脸 打通 内容
     */
    private void requestOpenStatus() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(messageId);
        // Posts the message id to the registration detail endpoint; the body is the id wrapped in
        // OnlyIDRequest, serialized by Gson into the data form field.
        PostRequest postRequest = EasyHttp.post( "app/teacher/v1/face/availability_detail");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        // The returned disposable goes to addDisposable so the base activity tracks the in-flight
        // call.
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<FaceOpenStatusResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(FaceOpenStatusResult faceOpenStatusResult) {
                showOpenStatus(faceOpenStatusResult);
            }

            // Only the default error handling runs; the views are left unfilled.
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));

    }

    /**
     * 显示 人脸 打通 注册的 状态信息
     */
    private void showOpenStatus(FaceOpenStatusResult result) {
        if (result == null) {
            return;
        }
        //时间
        long createTime = result.getCreateTime();
        String date = TimeUtils.formatDate(createTime) + " " + TimeUtils.getWeekdayName(createTime) + " " + TimeUtils.formatTime(createTime);
        mTvTime.setText(date);
        //标题
        int availability = result.getAvailability();//打通状态 0-打通不成功 1-打通成功
        // Only 0 and 1 are handled; any other availability keeps the time but leaves title and
        // content as the layout defines them.
        switch (availability) {
            case 0:
                mTvTitle.setText(getString(R.string.face_open_unable_notification));
                String openFailTip = getString(R.string.face_open_fail_tip, result.getCampusName(), result.getDeviceName());
                mTvContent.setText(openFailTip);
                mTvRemark.setVisibility(View.GONE);
                break;
            case 1:
                mTvTitle.setText(getString(R.string.face_open_able_notification));
                String openSuccessTip = getString(R.string.face_open_success_tip, result.getCampusName(), result.getDeviceName());
                mTvContent.setText(openSuccessTip);
                mTvRemark.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    /**
     * 请求人脸审核状态的内容
     */
    private void requestReviewStatus() {
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(messageId);
        PostRequest postRequest = EasyHttp.post( "app/teacher/v1/face/review_status");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", GsonUtils.toJson(request));
        addDisposable(postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<FaceReviewStatusResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(FaceReviewStatusResult faceReviewStatusResult) {
                showReviewStatus(faceReviewStatusResult);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        }));
    }

    /**
     * 显示人脸审核的状态内容
     */
    private void showReviewStatus(FaceReviewStatusResult result) {
        if (result == null) {
            return;
        }
        //时间
        long createTime = result.getCreateTime();
        String date = TimeUtils.formatDate(createTime) + " " + TimeUtils.getWeekdayName(createTime) + " " + TimeUtils.formatTime(createTime);
        mTvTime.setText(date);
        //内容
        int status = result.getReviewStatus();//人脸审核状态   -1 审核不通过 1-审核通过
        // Only 1 and -1 are handled; the title view is never set here, and the success branch
        // leaves the remark view as the layout defines it.
        switch (status) {
            case 1://审核通过
                String successContent = getString(R.string.face_review_status_success, result.getCampusName());
                mTvContent.setText(successContent);
                break;
            case -1://审核不通过 显示备注
                String failedContent = getString(R.string.face_review_status_failed, result.getCampusName());
                mTvContent.setText(failedContent);
                String remark = result.getRemark();
                // Null or empty remarks fall back to the none text, so an empty remark shows the
                // remark label, ": " and that text.
                if (TextUtils.isEmpty(remark)) {
                    remark = getString(R.string.none_text);
                }
                remark = getString(R.string.remark_hint) + ": " + remark;
                mTvRemark.setText(remark);
                break;
        }
    }


    /**
     * 解析跳转的信息
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        //数据
        Bundle extras = getIntent().getExtras();
        // Without extras both fields keep their defaults: null id and type 0.
        if (extras != null) {
            messageId = extras.getString("EXTRA_MESSAGE_ID");
            messageType = extras.getInt("EXTRA_MESSAGE_TYPE", TYPE_FACE_REVIEW_STATUS);
        }

        // Runs before any request, so the message is marked read even if loading later fails.
        MessageStatusManager.getInstance().markRead(messageId);
    }

    /**
     * Packs the id and type into a bundle under the keys parseIntent reads; messageType should be
     * one of the two type constants for the screen to load anything.
     */
    public static void start(Context context, String messageId, int messageType) {
        Intent intent = new Intent(context, MessageFaceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_MESSAGE_ID", messageId);
        bundle.putInt("EXTRA_MESSAGE_TYPE", messageType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
