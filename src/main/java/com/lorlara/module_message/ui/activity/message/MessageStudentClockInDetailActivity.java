/*
 * Shows one clock-in notice: it marks the message read, posts its id as JSON, and fills the title,
 * time, text and photo from the result. The request is registered with addDisposable. On error it
 * leaves the views as the layout gives them.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageClockInDetailResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 打卡通知详情: who clocked the child in or out, where and when, with the photo taken.
 */
@Route(path = "/message/MessageStudentClockInDetailActivity")
public class MessageStudentClockInDetailActivity extends BaseActivity {

    /**
     * Puts the message id and student id into the intent under EXTRA_MESSAGE_ID and
     * EXTRA_CHILDREN_ID.
     */
    public static void start(Context context, String messageId, String studentId) {
        context.startActivity(new Intent(context, MessageStudentClockInDetailActivity.class)
                .putExtra("EXTRA_MESSAGE_ID", messageId).putExtra("EXTRA_CHILDREN_ID", studentId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_detail;
    }

    @Override
    protected void initView2() {
        String messageId = getIntent().getStringExtra("EXTRA_MESSAGE_ID");
        // Marked read as the screen opens, before the request returns.
        MessageStatusManager.getInstance().markRead(messageId);
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(messageId);
        // No baseUrl is set, so this request goes to EasyHttp's default base URL, unlike the face
        // detail requests.
        addDisposable(EasyHttp.post("v1/notice/clock_detail")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MessageClockInDetailResult>() {
                    // The title is the student name and the clock type name joined by a single
                    // space.
                    @Override
                    public void onSuccess(MessageClockInDetailResult result) {
                        ((TextView) findViewById(R.id.tv_title)).setText(result.getStudentName() + " " + result.getClockTypeName());
                        ((TextView) findViewById(R.id.tv_time)).setText(TimeUtils.formatDateTimeMinute(result.getClockTime()));
                        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.message_clock_in_detail,
                                result.getCampusName(), result.getUserName(), result.getRelationName()));
                        // The stored photo path is turned into a CDN URL and then loaded into
                        // iv_image.
                        ImageLoaderManager.getInstance().loadUrl(MessageStudentClockInDetailActivity.this,
                                ImageUrlUtils.toCdnUrl(result.getClockPhoto()), (ImageView) findViewById(R.id.iv_image));
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }
}
