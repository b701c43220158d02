/*
 * Receives WeChat's callbacks and sends sign-in and share requests to WeChat through the shared
 * MyApplication.wxApi. The activity has no screen of its own: it hands its intent to the API and
 * finishes at once. Only a successful sign-in answer is acted on, by posting its code in
 * WechatCodeEvent; failed or cancelled sign-ins and share results post nothing. Each share wraps a
 * web page or an image in a media message and sends it with a time-based transaction id.
 */
package com.lorlara.camp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lorlara.camp.MyApplication;
import com.lorlara.camp.event.WechatCodeEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answers come here: a sign-in answer hands its code to the login page
 * (WechatCodeEvent). Also sends sign-in and share requests to WeChat.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.wxApi.handleIntent(getIntent(), this);
        // The callbacks run inside handleIntent, so the activity can finish right after it.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share answers and sign-in answers with any error code are dropped here.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WechatCodeEvent(((SendAuth.Resp) resp).code));
        }
    }

    public static void sendLoginRequest(IWXAPI api) {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile scope, and WeChat returns the state string
        // in its answer.
        req.scope = "snsapi_userinfo";
        req.state = "camp_login";
        api.sendReq(req);
    }

    /**
     * The context is not used here; the shared API is used instead.
     */
    public static void sendLoginRequest(Context context) {
        sendLoginRequest(MyApplication.wxApi);
    }

    /** A web page to a friend (scene 0) or to the moments (scene 1). */
    public static void share(String url, String title, String description, Bitmap thumb, int scene) {
        shareWebPage(url, title, description, thumb, scene);
    }

    public static boolean shareWebPage(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 120x120 whatever its shape, so a non-square thumbnail is
            // stretched.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        // Returns whether the request was handed to WeChat, not whether the share finished.
        return send(msg, scene);
    }

    public static void shareImage(Bitmap bitmap, int scene) {
        // Unlike shareWebPage, this drops the result of sending.
        send(new WXMediaMessage(new WXImageObject(bitmap)), scene);
    }

    private static boolean send(WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two sends in the same
        // millisecond would share one id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return MyApplication.wxApi.sendReq(req);
    }
}
