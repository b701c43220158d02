package com.lorlara.module_trtc.ui.service;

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
import com.lorlara.module_trtc.R;
import com.lorlara.module_trtc.api.result.WebsocketBanCommentResult;
import com.lorlara.module_trtc.api.result.WebsocketBanRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketClientOfflineResult;
import com.lorlara.module_trtc.api.result.WebsocketClientOnlineResult;
import com.lorlara.module_trtc.api.result.WebsocketConnectSuccessResult;
import com.lorlara.module_trtc.api.result.WebsocketRoomStatusResult;
import com.lorlara.module_trtc.api.result.WebsocketStudentAgreeRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketStudentExitRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketTeacherAgreeRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketTeacherExitRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketTeacherRefuseRaiseHandResult;
import com.lorlara.module_trtc.api.result.WebsocketUserKickedResult;
import com.lorlara.module_trtc.bean.TRTCChattingBean;

import j.c0;
import j.k0;

import java.util.concurrent.TimeUnit;

import k.i_2;

import org.greenrobot.eventbus.c;

/**
 * Description: TRTc_Websocket 服务
 */
public class TRTCWebsocketService extends Service {

    /**
     * Used both as the log tag and as the second argument passed with d_2.g() to the socket
     * config.
     */
    private final String TAG = "TRTCWebsocketService";

    /**
     * Read once, when the service is constructed. A later change to AppConfig.liveInteractWsUrl
     * does not reach a running service.
     */
    private String serverUrl = AppConfig.liveInteractWsUrl;

    private e_2 webSocketClient;

    /**
     * Set by the reconnect callback. The next successful open then rebuilds the client once and
     * clears it.
     */
    private boolean needResubscribe = false;

    /**
     * onBind always returns this binder, even for a null intent. ServiceBinder adds no methods.
     */
    private IBinder binder = new ServiceBinder();

    public class ServiceBinder extends Binder {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (null == intent) {
            ToastUtils.y("参数为空，无法打开聊天室");
            return binder;
        }
        // The live id extra is read but not kept, so the connection URL never depends on it.
        intent.getStringExtra("EXTRA_LIVE_ID");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The connection starts in onCreate, before any client has bound.
        initWebSocket();
    }


    /**
     * 初始化websocket
     */
    private void initWebSocket() {
        com.dhh.websocket.a.b webSocketConfig = new com.dhh.websocket.a.b();
        webSocketConfig.d(true);

        c0.a okBuilder = new c0.a();

        okBuilder.P(3L, TimeUnit.SECONDS);

        webSocketConfig.b(okBuilder.c());
        webSocketConfig.e(d_2.g(), TAG);
        webSocketConfig.c(2L, TimeUnit.SECONDS);

        // The config is installed before the connect call at the end of this method, so it must
        // stay ahead of that call.
        com.dhh.websocket.b.b(webSocketConfig.a());

        webSocketClient = new e_2() {
            /**
             * 连接关闭
             */
            @Override
            protected void c() {
                super.c();
                r.l(TAG, "onClose");
            }

            /**
             * 接收消息
             *
             * @param text
             */
            @Override
            protected void d(@NonNull String text) {
                dispatchMessage(text);
            }

            /**
             * 接收 ByteString 消息
             *
             * @param bytes
             */
            @Override
            protected void e(i_2 bytes) {
                super.e(bytes);
                r.l(TAG, "onMessage");
            }

            /**
             * 连接打开
             *
             * @param response
             */
            @Override
            protected void g(k0 response) {
                super.g(response);
                r.l(TAG, "onOpen");
                // After a reconnect, the first open closes this client and builds a fresh one with
                // the same URL. Clearing the flag here limits the rebuild to once per reconnect.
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
            protected void h() {
                super.h();
                needResubscribe = true;
                r.l(TAG, "onReconnect");
            }

            /**
             * 发生错误
             *
             * @param e
             */
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                r.l(TAG, "onError");
            }

        };

        // Connects to serverUrl. Text frames then reach dispatchMessage through d(text).
        com.dhh.websocket.b.a(serverUrl).a(webSocketClient);//连接
    }

    /**
     * Entry notices keep the user fields under data.extend, not directly under data as chat
     * messages do. Type 2 marks an entry, and the comment dialog drops everything that is not type
     * 1.
     */
    private void handleClientOnline(String text) {
        TRTCChattingBean chattingBean = new TRTCChattingBean();
        chattingBean.setMessageId(p.e(text, "messageId"));
        String content = p.e(text, "data");
        content = p.e(content, "extend");
        chattingBean.setSendUserId(p.e(content, "customerId"));
        chattingBean.setSendUserName(p.e(content, "name"));
        chattingBean.setCustomerType(p.c(content, "customerType"));
        chattingBean.setContent(com.blankj.utilcode.util.k0.a().getString(R.string.trtc_enter_room_text));
        chattingBean.setType(2);
        WebsocketClientOnlineResult onlineResult = new WebsocketClientOnlineResult();
        onlineResult.setTRTCChattingBean(chattingBean);
        c.c().l(onlineResult);
    }

    private void handleClientOffline(String text) {
        TRTCChattingBean chattingBean = new TRTCChattingBean();
        chattingBean.setMessageId(p.e(text, "messageId"));
        String content = p.e(text, "data");
        content = p.e(content, "extend");
        chattingBean.setSendUserId(p.e(content, "customerId"));
        chattingBean.setSendUserName(p.e(content, "name"));
        chattingBean.setCustomerType(p.c(content, "customerType"));
        // The leave text is a fixed string, while the entry text comes from a string resource.
        chattingBean.setContent("离开直播间");
        chattingBean.setType(3);
        WebsocketClientOfflineResult offlineResult = new WebsocketClientOfflineResult();
        offlineResult.setTRTCChattingBean(chattingBean);
        c.c().l(offlineResult);

    }

    private void handleChatMessage(String text) {
        TRTCChattingBean chattingBean = new TRTCChattingBean();
        chattingBean.setMessageId(p.e(text, "messageId"));
        String content = p.e(text, "data");
        chattingBean.setContent(p.e(content, "message"));
        chattingBean.setSendUserId(p.e(content, "customerId"));
        chattingBean.setSendUserName(p.e(content, "name"));
        chattingBean.setCustomerType(p.c(content, "customerType"));
        chattingBean.setType(1);
        c.c().l(chattingBean);
    }

    private void dispatchMessage(String text) {
        // Every raw frame is logged, empty ones included, before the empty check.
        r.l(TAG, text + "--");
        if (TextUtils.isEmpty(text)) return;
        // A missing "code" gives -1, which matches no case, so the frame is dropped. A missing
        // "data" leaves result as "".
        int code = p.d(text, "code", -1);
        String result = "";
        result = p.f(text, "data", result);
        switch (code) {
            case 0:
                // Typed results are built from the "data" part only. The three chat-room codes
                // below pass the whole frame to their handlers instead.
                c.c().l(m_2.d(result, WebsocketConnectSuccessResult.class));
                break;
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
                c.c().l(m_2.d(result, WebsocketBanCommentResult.class));
                break;
            case 1004:
                c.c().l(m_2.d(result, WebsocketBanRaiseHandResult.class));
                break;
            case 1012:
                c.c().l(m_2.d(result, WebsocketTeacherAgreeRaiseHandResult.class));
                break;
            case 1013:
                c.c().l(m_2.d(result, WebsocketTeacherExitRaiseHandResult.class));
                break;
            case 1014:
                c.c().l(m_2.d(result, WebsocketStudentAgreeRaiseHandResult.class));
                break;
            case 1021:
                // The kick event carries no payload, and its data is ignored.
                c.c().l(new WebsocketUserKickedResult());
                break;
            case 1016:
                c.c().l(m_2.d(result, WebsocketRoomStatusResult.class));
                break;
            case 1022:
                c.c().l(m_2.d(result, WebsocketTeacherRefuseRaiseHandResult.class));
                break;
            case 1023:
                c.c().l(m_2.d(result, WebsocketStudentExitRaiseHandResult.class));
                break;
            default:
                break;

        }
    }

    /**
     * 关闭
     */
    public void closeWebSocket() {
        // Does nothing before the first init. onOpen also calls this to drop the old client before
        // rebuilding.
        if (null != webSocketClient)
            webSocketClient.b();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //服务销毁时关闭连接
        closeWebSocket();
    }

}
