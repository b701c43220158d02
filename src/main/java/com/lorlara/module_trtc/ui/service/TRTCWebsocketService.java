/*
 * Keeps one WebSocket connection open while the service exists and turns each incoming text frame
 * into an EventBus event. onCreate calls initWebSocket, which installs a global RxWebSocket config
 * and subscribes an anonymous WebSocketSubscriber to serverUrl. Text frames go to dispatchMessage,
 * which reads the numeric code field and either deserializes the data field into a result class or
 * builds a TRTCChattingBean through one of the handle methods. The needResubscribe flag is set on
 * reconnect and checked on the next open, so the service tears down and rebuilds its subscription
 * after a reconnection. onDestroy disposes the current subscriber.
 */
package com.lorlara.module_trtc.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dhh.websocket.WebSocketSubscriber;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.api.result.WebsocketBanCommentResult;
import com.lorlara.module_trtc.api.result.WebsocketBanRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketClientOfflineResult;
import com.lorlara.module_trtc.api.result.WebsocketClientOnlineResult;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.module_trtc.api.result.WebsocketRoomStatusResult;
import com.lorlara.module_trtc.api.result.WebsocketStudentAgreeRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketStudentExitRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketTeacherAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherRefuseRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketUserKickedResult;
import com.lorlara.module_trtc.bean.TRTCChattingBean;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: TRTc_Websocket 服务
 */
public class TRTCWebsocketService extends Service {

    /**
     * Used both as the log tag and as the second argument passed with AppUtils.isAppDebug() to the socket
     * config.
     */
    private final String TAG = "TRTCWebsocketService";

    /**
     * Read once from AppConfig when the service instance is built; a later change to
     * AppConfig.liveInteractWsUrl is not picked up by this instance.
     */
    private String serverUrl = AppConfig.liveInteractWsUrl;

    /**
     * The current subscription. Every initWebSocket call replaces it, and closeWebSocket disposes
     * whichever one it holds at that moment.
     */
    private WebSocketSubscriber webSocketClient;

    /**
     * Set by onReconnect and cleared by onOpen only after the rebuild, so one reconnect causes
     * exactly one dispose-and-resubscribe cycle.
     */
    private boolean needResubscribe = false;

    private IBinder binder = new ServiceBinder();

    /**
     * Has no members, so a bound client gets no methods to call through it.
     */
    public class ServiceBinder extends Binder {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null intent only shows a toast; the binder is still returned, so the bind succeeds
        // anyway.
        if (null == intent) {
            ToastUtils.showShort("参数为空，无法打开聊天室");
            return binder;
        }
        intent.getStringExtra("EXTRA_LIVE_ID");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The connection is opened as soon as the service is created, before any client has bound.
        initWebSocket();
    }


    /**
     * 初始化websocket
     */
    private void initWebSocket() {
        com.dhh.websocket.Config.Builder webSocketConfig = new com.dhh.websocket.Config.Builder();
        webSocketConfig.setShowLog(true);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();

        // OkHttp sends a ping every 3 seconds; a missing pong fails the socket, which then leads
        // to the 2-second reconnect set below.
        okBuilder.pingInterval(3L, TimeUnit.SECONDS);

        webSocketConfig.setClient(okBuilder.build());
        webSocketConfig.setShowLog(AppUtils.isAppDebug(), TAG);
        webSocketConfig.setReconnectInterval(2L, TimeUnit.SECONDS);

        // The config is global to RxWebSocket and is set again on every rebuild through
        // initWebSocket.
        com.dhh.websocket.RxWebSocket.setConfig(webSocketConfig.build());

        webSocketClient = new WebSocketSubscriber() {
            /**
             * 连接关闭
             */
            @Override
            protected void onClose() {
                super.onClose();
                LogUtils.e(TAG, "onClose");
            }

            /**
             * 接收消息
             *
             * @param text
             */
            @Override
            protected void onMessage(@NonNull String text) {
                // This is the only path from the socket to dispatchMessage.
                dispatchMessage(text);
            }

            /**
             * 接收 ByteString 消息
             *
             * @param bytes
             */
            @Override
            protected void onMessage(ByteString bytes) {
                // Binary frames are only logged and produce no event.
                super.onMessage(bytes);
                LogUtils.e(TAG, "onMessage");
            }

            /**
             * 连接打开
             *
             * @param response
             */
            @Override
            protected void onOpen(WebSocket response) {
                super.onOpen(response);
                LogUtils.e(TAG, "onOpen");
                // closeWebSocket disposes this same subscriber, because webSocketClient still
                // points at it. initWebSocket then assigns a new one. The flag is cleared
                // afterwards because initWebSocket never touches it.
                if (needResubscribe) {
                    closeWebSocket();
                    initWebSocket();
                    needResubscribe = false;
                }
            }

            /**
             * 重连
             */
            @Override
            protected void onReconnect() {
                super.onReconnect();
                // Only marks the state; the actual rebuild waits for the next onOpen.
                needResubscribe = true;
                LogUtils.e(TAG, "onReconnect");
            }

            /**
             * 发生错误
             *
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                // Errors are only logged; recovery is left to the configured reconnect interval.
                super.onError(e);
                LogUtils.e(TAG, "onError");
            }

        };

        // Connects to serverUrl. Text frames then reach dispatchMessage through onMessage(text).
        com.dhh.websocket.RxWebSocket.get(serverUrl).subscribe(webSocketClient);//连接
    }

    /**
     * Re-parses the full frame. messageId comes from the top level, while customerId, name and
     * customerType come from data.extend. The bean gets type 2 and the enter-room string resource
     * as its content, and is posted wrapped in WebsocketClientOnlineResult.
     */
    private void handleClientOnline(String text) {
        TRTCChattingBean chattingBean = new TRTCChattingBean();
        chattingBean.setMessageId(JsonUtils.getString(text, "messageId"));
        String content = JsonUtils.getString(text, "data");
        content = JsonUtils.getString(content, "extend");
        chattingBean.setSendUserId(JsonUtils.getString(content, "customerId"));
        chattingBean.setSendUserName(JsonUtils.getString(content, "name"));
        chattingBean.setCustomerType(JsonUtils.getInt(content, "customerType"));
        chattingBean.setContent(com.blankj.utilcode.util.Utils.getApp().getString(R.string.trtc_enter_room_text));
        chattingBean.setType(2);
        WebsocketClientOnlineResult onlineResult = new WebsocketClientOnlineResult();
        onlineResult.setTRTCChattingBean(chattingBean);
        EventBus.getDefault().post(onlineResult);
    }

    /**
     * Mirrors handleClientOnline but marks the bean type 3 with a fixed leave text and wraps it in
     * WebsocketClientOfflineResult.
     */
    private void handleClientOffline(String text) {
        TRTCChattingBean chattingBean = new TRTCChattingBean();
        chattingBean.setMessageId(JsonUtils.getString(text, "messageId"));
        String content = JsonUtils.getString(text, "data");
        content = JsonUtils.getString(content, "extend");
        chattingBean.setSendUserId(JsonUtils.getString(content, "customerId"));
        chattingBean.setSendUserName(JsonUtils.getString(content, "name"));
        chattingBean.setCustomerType(JsonUtils.getInt(content, "customerType"));
        chattingBean.setContent("离开直播间");
        chattingBean.setType(3);
        WebsocketClientOfflineResult offlineResult = new WebsocketClientOfflineResult();
        offlineResult.setTRTCChattingBean(chattingBean);
        EventBus.getDefault().post(offlineResult);

    }

    /**
     * Unlike the online and offline handlers, these fields come straight from data with no extend
     * level. The bean is posted unwrapped with type 1, the only type TRTCCommentDialog keeps in
     * its list.
     */
    private void handleChatMessage(String text) {
        TRTCChattingBean chattingBean = new TRTCChattingBean();
        chattingBean.setMessageId(JsonUtils.getString(text, "messageId"));
        String content = JsonUtils.getString(text, "data");
        chattingBean.setContent(JsonUtils.getString(content, "message"));
        chattingBean.setSendUserId(JsonUtils.getString(content, "customerId"));
        chattingBean.setSendUserName(JsonUtils.getString(content, "name"));
        chattingBean.setCustomerType(JsonUtils.getInt(content, "customerType"));
        chattingBean.setType(1);
        EventBus.getDefault().post(chattingBean);
    }

    /**
     * Example: {"code":1011,"data":{…}} sends the data value to Gson as WebsocketBanCommentResult,
     * while code 1000 passes the whole frame to handleChatMessage. A frame without a code becomes
     * -1 and falls to default, so it is dropped silently.
     */
    private void dispatchMessage(String text) {
        LogUtils.e(TAG, text + "--");
        if (TextUtils.isEmpty(text)) return;
        int code = JsonUtils.getInt(text, "code", -1);
        String result = "";
        // A missing data field leaves result as the empty string passed as the default.
        result = JsonUtils.getString(text, "data", result);
        switch (code) {
            case 0:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketConnectSuccessResult.class));
                break;
            // The three handle methods receive the whole frame, not result, because they also need
            // the top-level messageId.
            case 1001: // 用户进入
                handleClientOnline(text);
                break;
            case 1002: // 用户离开
                handleClientOffline(text);
                break;
            case 1000: // 聊天消息
                handleChatMessage(text);
                break;
            case 1011:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketBanCommentResult.class));
                break;
            case 1004:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketBanRaiseHandResult.class));
                break;
            case 1012:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketTeacherAgreeRaiseHandResult.class));
                break;
            case 1013:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketTeacherExitRaiseHandResult.class));
                break;
            case 1014:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketStudentAgreeRaiseHandResult.class));
                break;
            case 1021:
                // Code 1021 posts a fresh empty event and ignores any data in the frame.
                EventBus.getDefault().post(new WebsocketUserKickedResult());
                break;
            case 1016:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketRoomStatusResult.class));
                break;
            case 1022:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketTeacherRefuseRaiseHandResult.class));
                break;
            case 1023:
                EventBus.getDefault().post(GsonUtils.fromJson(result, WebsocketStudentExitRaiseHandResult.class));
                break;
            default:
                break;

        }
    }

    /**
     * 关闭
     */
    public void closeWebSocket() {
        // Guards a call made before initWebSocket has assigned a subscriber.
        if (null != webSocketClient)
            webSocketClient.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //服务销毁时关闭连接
        closeWebSocket();
    }

}
