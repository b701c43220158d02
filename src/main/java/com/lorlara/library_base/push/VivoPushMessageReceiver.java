/*
 * Handles vivo push callbacks: a tapped notification's skip content becomes in-app events and a
 * deep-link launch, and a newly issued registration id is stored for later use. On a click, a
 * non-empty payload is first parsed into EventBus events, but only in the main process. It is then
 * handed to a receiving activity through an intent.
 */
package com.lorlara.library_base.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.lorlara.library_base.bean.event.ReceiveJPushCusNotificationEvent;
import com.lorlara.library_base.config.AppSession;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    /**
     * Key checks run in order, so "moments" wins when both keys are present. A payload with
     * neither key posts nothing, and malformed JSON is only printed.
     */
    private void onReceiveGTTransmitMessage(String message) {
        try {
            JSONObject extraJSON = new JSONObject(message);

            if (extraJSON.has("moments")) {//朋友圈点赞待刷新
                EventBus.getDefault().post(new ReceiveJPushCusNotificationEvent("TYPE_MOMENTS_LIKE"));
            } else if (extraJSON.has("classInvite")) {//加入班级申请
                EventBus.getDefault().post(new ReceiveJPushCusNotificationEvent("TYPE_CLASS_MEMBER_APPLY_NOTICE"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        String message = msg.getSkipContent();

        LogUtils.eTag("VivoPushMessageReceiver", "onReceiveMessageData -> Message = " + message);
        // An empty skip content stops here, so no event is posted and no activity is opened.
        if (message.isEmpty()) return;

        if (ProcessUtils.isMainProcess()) {
            onReceiveGTTransmitMessage(message);
        }

        Intent intent = new Intent();
        intent.putExtra("push_extra", message);
        intent.setData(Uri.parse("camp://com.lorlara.camp/push"));
        // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            // If this lookup fails, the intent keeps only its data URI and extra and is started as
            // an implicit intent.
            Class cls = Class.forName("com.lorlara.module_main.ui.activity.ReceiveActivity");
            intent.setClass(context, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);

    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);

        LogUtils.e("VIVO注册的RegId" + regId);

        // The id is left in the shared AppSession field rather than being used here.
        AppSession.pendingToken = regId;
    }
}
