package com.lorlara.module_teacher_trtc.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.m_2;
import com.blankj.utilcode.util.p;
import com.blankj.utilcode.util.r;
import com.dhh.websocket.e_2;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.api.result.WebsocketBanCommentResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketBanRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketClientOfflineResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketClientOnlineResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketRoomStatusResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketStudentRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherAgreeRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherExitRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketTeacherRefuseRaiseHandResult;
import com.lorlara.module_teacher_trtc.api.result.WebsocketUserKickedResult;
import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;

import j.c0;
import j.k0;

import java.util.concurrent.TimeUnit;

import k.i_2;

import org.greenrobot.eventbus.c;

public class TRTCWebsocketService extends Service {

    private String url = AppConfig.liveInteractWsUrl;
    private e_2 webSocketClient;
    private boolean reconnecting = false;
    private IBinder binder = new LocalBinder();

    /**
     * Has no members, so binding tells a client that the service is running but gives it no handle
     * to the service.
     */
    public class LocalBinder extends Binder {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A missing intent only shows a toast; the binder is still returned and the connection
        // started in onCreate keeps running.
        if (intent == null) {
            ToastUtils.y("参数为空，无法打开聊天室");
        } else {
            intent.getStringExtra("EXTRA_LIVE_ID");
        }
        return binder;
    }

    /**
     * The socket lives exactly as long as the service: it is opened on create and closed on
     * destroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        connectWebSocket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectWebSocket();
    }

    private void connectWebSocket() {
        // The configuration is built and applied before the client is attached to the url at the
        // end, so it is in place from the first connection.
        com.dhh.websocket.a.b config = new com.dhh.websocket.a.b();
        config.d(true);
        c0.a okBuilder = new c0.a();
        okBuilder.P(3L, TimeUnit.SECONDS);
        config.b(okBuilder.c());
        config.e(d_2.g(), "TRTCWebsocketService");
        config.c(2L, TimeUnit.SECONDS);//设置wss的固定时间间隔自动进行重连
        com.dhh.websocket.b.b(config.a());
        webSocketClient = new e_2() {
            @Override
            protected void c() {
                super.c();
                r.l("TRTCWebsocketService", "onClose");
            }

            @Override
            protected void d(@NonNull String text) {
                dispatchMessage(text);
            }

            @Override
            protected void e(i_2 bytes) {
                super.e(bytes);
                r.l("TRTCWebsocketService", "onMessage");
            }

            @Override
            protected void g(k0 response) {
                super.g(response);
                r.l("TRTCWebsocketService", "onOpen");
                // Reconnect handling: after a reconnect opens a connection, the client is torn
                // down and a fresh one is built with the same config. The flag lives on the
                // service rather than the anonymous client, so the replacement client starts with
                // it still set until the line after connectWebSocket clears it.
                if (reconnecting) {
                    disconnectWebSocket();
                    connectWebSocket();
                    reconnecting = false;
                }
            }

            @Override
            protected void h() {
                super.h();
                // Only marks the state here; the rebuild is deferred to the next open callback.
                reconnecting = true;
                r.l("TRTCWebsocketService", "onReconnect");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                r.l("TRTCWebsocketService", "onError");
            }
        };
        // webSocketClient is replaced on every call, so disconnectWebSocket only reaches the most
        // recent client.
        com.dhh.websocket.b.a(url).a(webSocketClient);
    }

    /**
     * webSocketClient stays null until connectWebSocket has run, so an earlier call does nothing.
     */
    public void disconnectWebSocket() {
        if (webSocketClient != null) {
            webSocketClient.b();
        }
    }

    private void handleClientOnline(String text) {
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setMessageId(p.e(text, "messageId"));
        String data = p.e(text, "data");
        // User fields for presence events sit one level deeper, under data.extend, unlike chat
        // messages, which carry them directly in data.
        String ext = p.e(data, "extend");
        bean.setSendUserId(p.e(ext, "customerId"));
        bean.setSendUserName(p.e(ext, "name"));
        bean.setCustomerType(p.c(ext, "customerType"));
        bean.setContent(com.blankj.utilcode.util.k0.a().getString(R.string.trtc_enter_room_text));
        // Type 2 marks entry, 3 marks exit and 1 marks chat. The comment dialog keeps only type 1
        // when it builds its list.
        bean.setType(2);
        WebsocketClientOnlineResult result = new WebsocketClientOnlineResult();
        result.setTRTCChattingBean(bean);
        c.c().l(result);
    }

    private void handleClientOffline(String text) {
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setMessageId(p.e(text, "messageId"));
        String data = p.e(text, "data");
        String ext = p.e(data, "extend");
        bean.setSendUserId(p.e(ext, "customerId"));
        bean.setSendUserName(p.e(ext, "name"));
        bean.setCustomerType(p.c(ext, "customerType"));
        bean.setContent("离开直播间");
        bean.setType(3);

        WebsocketClientOfflineResult result = new WebsocketClientOfflineResult();
        result.setTRTCChattingBean(bean);
        c.c().l(result);
    }

    private void handleChatMessage(String text) {
        TRTCChattingBean bean = new TRTCChattingBean();
        bean.setMessageId(p.e(text, "messageId"));
        String data = p.e(text, "data");
        // Chat fields are read straight from data, with no extend level.
        bean.setContent(p.e(data, "message"));
        bean.setSendUserId(p.e(data, "customerId"));
        bean.setSendUserName(p.e(data, "name"));
        bean.setCustomerType(p.c(data, "customerType"));
        bean.setType(1);
        c.c().l(bean);
    }

    private void dispatchMessage(String text) {
        r.l("TRTCWebsocketService", text + "--");
        // Empty frames are logged above and then ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Codes not listed below, -1 among them, match no case, and the message is dropped without
        // notice.
        int code = p.d(text, "code", -1);
        String data = p.f(text, "data", "");

        switch (code) {
            // *********************WebSocket连接成功通知事件******************************
            case 0:
                c.c().l(m_2.d(data, WebsocketConnectSuccessResult.class));
                break;

            // *********************用户上下线事件******************************
            case 1001:
                // The online, offline and chat handlers take the whole text, not just data,
                // because messageId sits at the top level beside data.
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
                c.c().l(m_2.d(data, WebsocketStudentAgreeRaiseHandResult.class));
                break;

            // *********************举手请求被拒绝事件******************************
            case 1022:
                c.c().l(m_2.d(data, WebsocketTeacherRefuseRaiseHandResult.class));
                break;

            // *********************学生请求上台事件******************************
            case 1003:
                c.c().l(m_2.d(data, WebsocketStudentRaiseHandResult.class));
                break;
            case 1012:
                c.c().l(m_2.d(data, WebsocketTeacherAgreeRaiseHandResult.class));
                break;

            // *********************老师/学生被剔除直播间事件******************************
            case 1021:
                // This event carries no payload, so an empty result object is sent.
                c.c().l(new WebsocketUserKickedResult());
                break;

            // *********************老师退出举手事件******************************
            case 1013:
                c.c().l(m_2.d(data, WebsocketTeacherExitRaiseHandResult.class));
                break;

            // *********************直播间状态事件******************************
            case 1016:
                c.c().l(m_2.d(data, WebsocketRoomStatusResult.class));
                break;
            case 1023:
                c.c().l(m_2.d(data, WebsocketStudentExitRaiseHandResult.class));
                break;

            // *********************禁止学生评论事件******************************
            case 1011:
                c.c().l(m_2.d(data, WebsocketBanCommentResult.class));
                break;

            // *********************禁止学生举手事件******************************
            case 1004:
                c.c().l(m_2.d(data, WebsocketBanRaiseHandResult.class));
                break;
        }
    }

}
