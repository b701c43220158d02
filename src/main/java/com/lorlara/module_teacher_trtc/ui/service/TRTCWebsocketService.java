/*
 * Bound service that keeps one websocket to AppConfig.liveInteractWsUrl open from onCreate to
 * onDestroy and republishes every incoming text frame as an event on the default EventBus.
 * connectWebSocket configures the RxWebSocket library and subscribes an anonymous
 * WebSocketSubscriber, whose text callback hands each frame to dispatchMessage. dispatchMessage
 * reads the integer "code" field to choose a result type. Chat, online and offline frames are
 * turned into TRTCChattingBean objects by hand; the other known codes deserialize the "data"
 * object with Gson. The reconnecting field is shared between the subscriber's onReconnect and
 * onOpen callbacks.
 */
package com.lorlara.module_teacher_trtc.ui.service;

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
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.WebsocketBanCommentResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketBanRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketClientOfflineResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketClientOnlineResult;
import com.lorlara.module_trtc.api.result.WebsocketRoomStatusResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherRefuseRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketUserKickedResult;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class TRTCWebsocketService extends Service {

    /**
     * Read once when the service instance is built, so a later change to
     * AppConfig.liveInteractWsUrl only reaches a new service instance.
     */
    private String url = AppConfig.liveInteractWsUrl;
    private WebSocketSubscriber webSocketClient;
    /**
     * Set by onReconnect and cleared by onOpen once it has rebuilt the connection, so onOpen can
     * tell a library-driven reconnect apart from the first open.
     */
    private boolean reconnecting = false;
    /**
     * LocalBinder declares no members, so a bound client gets a handle for the binding but no
     * accessor to this service through it.
     */
    private IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null intent only shows a toast; the binder is returned in both branches, so the bind
        // still succeeds.
        if (intent == null) {
            ToastUtils.showShort("参数为空，无法打开聊天室");
        } else {
            intent.getStringExtra("EXTRA_LIVE_ID");
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The socket is opened here rather than in onBind, so the connection does not wait for or
        // depend on the binding intent.
        connectWebSocket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectWebSocket();
    }

    private void connectWebSocket() {
        // The config is installed on the static RxWebSocket, so it applies to every
        // RxWebSocket.get call made in the process after this point, not only to this service.
        com.dhh.websocket.Config.Builder config = new com.dhh.websocket.Config.Builder();
        config.setShowLog(true);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // OkHttp pings every 3 seconds, and a missing pong fails the connection, so a dead link is
        // noticed quickly instead of hanging.
        okBuilder.pingInterval(3L, TimeUnit.SECONDS);
        config.setClient(okBuilder.build());
        config.setShowLog(AppUtils.isAppDebug(), "TRTCWebsocketService");
        config.setReconnectInterval(2L, TimeUnit.SECONDS);//设置wss的固定时间间隔自动进行重连
        com.dhh.websocket.RxWebSocket.setConfig(config.build());
        webSocketClient = new WebSocketSubscriber() {
            @Override
            protected void onClose() {
                super.onClose();
                LogUtils.e("TRTCWebsocketService", "onClose");
            }

            @Override
            protected void onMessage(@NonNull String text) {
                dispatchMessage(text);
            }

            @Override
            protected void onMessage(ByteString bytes) {
                super.onMessage(bytes);
                LogUtils.e("TRTCWebsocketService", "onMessage");
            }

            @Override
            protected void onOpen(WebSocket response) {
                super.onOpen(response);
                LogUtils.e("TRTCWebsocketService", "onOpen");
                // After a library reconnect, the current subscriber is disposed and
                // connectWebSocket builds and subscribes a fresh one; the shared flag is cleared
                // only after that call returns.
                if (reconnecting) {
                    disconnectWebSocket();
                    connectWebSocket();
                    reconnecting = false;
                }
            }

            @Override
            protected void onReconnect() {
                super.onReconnect();
                reconnecting = true;
                LogUtils.e("TRTCWebsocketService", "onReconnect");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtils.e("TRTCWebsocketService", "onError");
            }
        };
        com.dhh.websocket.RxWebSocket.get(url).subscribe(webSocketClient);
    }

    /**
     * The null check covers a call made before connectWebSocket has ever assigned a subscriber.
     */
    public void disconnectWebSocket() {
        if (webSocketClient != null) {
            webSocketClient.dispose();
        }
    }

    /**
     * Join notice: the user fields sit under data.extend, not directly under data. For example,
     * {"messageId":"m1","data":{"extend":{"customerId":"7","name":"A","customerType":1}}} gives a
     * type 2 bean with id m1, sender 7/A and the localized enter-room text, wrapped in a
     * WebsocketClientOnlineResult.
     */
    private void handleClientOnline(String text) {
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setMessageId(JsonUtils.getString(text, "messageId"));
        String data = JsonUtils.getString(text, "data");
        String ext = JsonUtils.getString(data, "extend");
        bean.setSendUserId(JsonUtils.getString(ext, "customerId"));
        bean.setSendUserName(JsonUtils.getString(ext, "name"));
        bean.setCustomerType(JsonUtils.getInt(ext, "customerType"));
        bean.setContent(com.blankj.utilcode.util.Utils.getApp().getString(R.string.trtc_enter_room_text));
        bean.setType(2);
        WebsocketClientOnlineResult result = new WebsocketClientOnlineResult();
        result.setTRTCChattingBean(bean);
        EventBus.getDefault().post(result);
    }

    /**
     * Same parsing path as handleClientOnline, but the bean is marked type 3 and its content is a
     * fixed literal rather than a string resource.
     */
    private void handleClientOffline(String text) {
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setMessageId(JsonUtils.getString(text, "messageId"));
        String data = JsonUtils.getString(text, "data");
        String ext = JsonUtils.getString(data, "extend");
        bean.setSendUserId(JsonUtils.getString(ext, "customerId"));
        bean.setSendUserName(JsonUtils.getString(ext, "name"));
        bean.setCustomerType(JsonUtils.getInt(ext, "customerType"));
        bean.setContent("离开直播间");
        bean.setType(3);

        WebsocketClientOfflineResult result = new WebsocketClientOfflineResult();
        result.setTRTCChattingBean(bean);
        EventBus.getDefault().post(result);
    }

    /**
     * Chat frames keep the sender fields directly under data. The bean is posted unwrapped, so
     * subscribers must listen for TRTCChattingBean itself. Type 1 is the only type that
     * TRTCCommentDialog.setupList keeps.
     */
    private void handleChatMessage(String text) {
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setMessageId(JsonUtils.getString(text, "messageId"));
        String data = JsonUtils.getString(text, "data");
        bean.setContent(JsonUtils.getString(data, "message"));
        bean.setSendUserId(JsonUtils.getString(data, "customerId"));
        bean.setSendUserName(JsonUtils.getString(data, "name"));
        bean.setCustomerType(JsonUtils.getInt(data, "customerType"));
        bean.setType(1);
        EventBus.getDefault().post(bean);
    }

    private void dispatchMessage(String text) {
        LogUtils.e("TRTCWebsocketService", text + "--");
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // A missing code defaults to -1, which matches no case, so the frame is dropped after
        // logging. A missing data field becomes an empty string that is passed to Gson.
        int code = JsonUtils.getInt(text, "code", -1);
        String data = JsonUtils.getString(text, "data", "");

        // Codes not listed here are ignored without any event being posted.
        switch (code) {
            // *********************WebSocket连接成功通知事件******************************
            case 0:
                // The connect-success type comes from library_base, unlike the module-local result
                // types used for the other codes.
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketConnectSuccessResult.class));
                break;

            // *********************用户上下线事件******************************
            case 1001:
                handleClientOnline(text);
                break;
            case 1002:
                handleClientOffline(text);
                break;

            // *********************聊天消息事件******************************
            case 1000:
                handleChatMessage(text);

                break;

            // *********************举手请求被同意事件******************************
            case 1014:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketStudentAgreeRaiseHandResult.class));
                break;

            // *********************举手请求被拒绝事件******************************
            case 1022:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketTeacherRefuseRaiseHandResult.class));
                break;

            // *********************学生请求上台事件******************************
            case 1003:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketStudentRaiseHandResult.class));
                break;
            case 1012:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketTeacherAgreeRaiseHandResult.class));
                break;

            // *********************老师/学生被剔除直播间事件******************************
            case 1021:
                // The kick event carries no payload, so the data field of the frame is ignored.
                EventBus.getDefault().post(new WebsocketUserKickedResult());
                break;

            // *********************老师退出举手事件******************************
            case 1013:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketTeacherExitRaiseHandResult.class));
                break;

            // *********************直播间状态事件******************************
            case 1016:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketRoomStatusResult.class));
                break;
            case 1023:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketStudentExitRaiseHandResult.class));
                break;

            // *********************禁止学生评论事件******************************
            case 1011:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketBanCommentResult.class));
                break;

            // *********************禁止学生举手事件******************************
            case 1004:
                EventBus.getDefault().post(GsonUtils.fromJson(data, WebsocketBanRaiseHandResult.class));
                break;
        }
    }

}
