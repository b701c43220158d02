/*
 * Shows one face-related notice for a parent. After the views are found, the message is marked
 * read and one of two requests is sent to the vschool base URL with the message id as JSON. Type
 * 16 asks whether the face can be used at a campus device and sets the title and content. Any
 * other type, which defaults to 14, asks for the review result and sets the content, plus a remark
 * when the review did not pass. Both requests are registered with addDisposable and do nothing on
 * error.
 */
package com.lorlara.module_message.ui.activity.message;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageFaceOpenStatusResult;
import com.lorlara.module_message.api.result.MessageFaceReviewStatusResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 人脸通知详情 for a parent: the review of the child's face photo (type 14), or whether the face
 * can be used at a campus device (type 16).
 */
@Route(path = "/message/MessageFaceDetailActivity")
public class MessageFaceDetailActivity extends BaseActivity {

    /**
     * The values match the notice types that MessageClassActivity sends in EXTRA_MESSAGE_TYPE.
     */
    public static final int TYPE_FACE_REVIEW_STATUS = 14;
    public static final int TYPE_FACE_OPEN_STATUS = 16;

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvRemark;

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_detail;
    }

    @Override
    protected void initView2() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvContent = findViewById(R.id.tv_content);
        mTvRemark = findViewById(R.id.tv_remark);
        // The id taken from the notice URL by MessageClassActivity.
        String messageId = getIntent().getStringExtra("EXTRA_MESSAGE_ID");
        // Marked read as the screen opens, before the request and whatever its result.
        MessageStatusManager.getInstance().markRead(messageId);
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(messageId);
        // A missing type extra defaults to 14, so only an explicit 16 takes the availability
        // branch.
        if (getIntent().getIntExtra("EXTRA_MESSAGE_TYPE", TYPE_FACE_REVIEW_STATUS) == TYPE_FACE_OPEN_STATUS) {
            addDisposable(EasyHttp.post("app/ms_tech/v1/parents/face/availability_detail").baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(request))
                    .execute(new SimpleCallBack<MessageFaceOpenStatusResult>() {
                        @Override
                        public void onSuccess(MessageFaceOpenStatusResult result) {
                            mTvTime.setText(TimeUtils.formatFullDateWeekTime(result.getCreateTime()));
                            // Availability 1 means usable; any other value selects the "unable"
                            // title and the fail tip.
                            boolean open = result.getAvailability() == 1;
                            mTvTitle.setText(open ? R.string.face_open_able_notification : R.string.face_open_unable_notification);
                            // The format arguments are the campus name and then the device name,
                            // in that order.
                            mTvContent.setText(getString(open ? R.string.face_open_success_tip : R.string.face_open_fail_tip,
                                    result.getCampusName(), result.getDeviceName()));
                        }

                        // Errors change no view, so the text views keep what the layout gives
                        // them.
                        @Override
                        public void onError(ApiException e) {
                        }
                    }));
        } else {
            addDisposable(EasyHttp.post("app/ms_tech/v1/parents/face/review_status").baseUrl(AppConfig.vschoolBaseUrl)
                    .params("data", GsonUtils.toJson(request))
                    .execute(new SimpleCallBack<MessageFaceReviewStatusResult>() {
                        @Override
                        public void onSuccess(MessageFaceReviewStatusResult result) {
                            mTvTime.setText(TimeUtils.formatFullDateWeekTime(result.getCreateTime()));
                            // Review status 1 counts as passed; any other value shows the failed
                            // text.
                            boolean passed = result.getReviewStatus() == 1;
                            mTvContent.setText(getString(passed ? R.string.face_review_status_success : R.string.face_review_status_failed,
                                    result.getCampusName()));
                            // The remark is set only on failure, and an empty remark shows
                            // none_text, giving "<remark_hint>: <none_text>".
                            if (!passed) {
                                mTvRemark.setText(getString(R.string.remark_hint) + ": "
                                        + (TextUtils.isEmpty(result.getRemark()) ? getString(R.string.none_text) : result.getRemark()));
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                        }
                    }));
        }
    }
}
