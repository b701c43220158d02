/*
 * Shows one entry or exit notice fetched from v1/notice/incoming_detail. start packs the notice id
 * and the child id into the intent. initView2 reads the id back and marks it read locally before
 * any request is made. It then posts the id, and when the reply arrives it fills in the title, the
 * time to the minute, and one formatted sentence naming the device, the place and the card number.
 */
package com.lorlara.module_message.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_message.R;
import com.lorlara.module_message.api.result.MessageStudentIncomingDetailResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 进校/离校通知详情: when, where (device and its place) and with which card the child passed.
 */
@Route(path = "/message/MessageStudentIncomingDetailActivity")
public class MessageStudentIncomingDetailActivity extends BaseActivity {

    public static void start(Context context, String messageId, String studentId) {
        context.startActivity(new Intent(context, MessageStudentIncomingDetailActivity.class)
                .putExtra("EXTRA_MESSAGE_ID", messageId).putExtra("EXTRA_CHILDREN_ID", studentId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity_message_detail;
    }

    @Override
    protected void initView2() {
        String messageId = getIntent().getStringExtra("EXTRA_MESSAGE_ID");
        // The read mark is set as soon as the screen opens, so the local status changes even when
        // the request below fails.
        MessageStatusManager.getInstance().markRead(messageId);
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(messageId);
        // The id travels as the JSON form of OnlyIDRequest in the single form field data, the same
        // request shape every screen here uses.
        addDisposable(EasyHttp.post("v1/notice/incoming_detail")
                .params("data", GsonUtils.toJson(request))
                .execute(new SimpleCallBack<MessageStudentIncomingDetailResult>() {
                    @Override
                    public void onSuccess(MessageStudentIncomingDetailResult result) {
                        ((TextView) findViewById(R.id.tv_title)).setText(result.getTitle());
                        ((TextView) findViewById(R.id.tv_time)).setText(TimeUtils.formatDateTimeMinute(result.getClockTime()));
                        ((TextView) findViewById(R.id.tv_content)).setText(getString(R.string.message_incoming_detail,
                                result.getDeviceName(), result.getPosition(), result.getCardNo()));
                    }

                    // On failure nothing is shown and nothing is retried; the views keep what the
                    // layout gives them.
                    @Override
                    public void onError(ApiException e) {
                    }
                }));
    }
}
