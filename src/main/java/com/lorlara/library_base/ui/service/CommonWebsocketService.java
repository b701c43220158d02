/*
 * Keeps a WebSocket connection to the configured URL open for as long as the service lives, and
 * turns success messages into events on the default EventBus. onCreate calls connect, which sets
 * the global RxWebSocket config, subscribes an anonymous subscriber and sends each text frame to
 * handleMessage. onDestroy disposes that subscriber. The static isConnected flag is shared with
 * other code and is written by the open, close, reconnect, error and message callbacks.
 * reconnectPending links onReconnect to the next onOpen, so that a reconnected socket is torn down
 * and subscribed again.
 */
package com.lorlara.library_base.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dhh.websocket.WebSocketSubscriber;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.library_base.api.AppConfig;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

import java.util.concurrent.TimeUnit;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class CommonWebsocketService extends Service {

    /**
     * Set true by onOpen or a code-0 message, and false by close, reconnect or error. Callers read
     * it without binding to the service.
     */
    public static boolean isConnected = false;

    private String url = AppConfig.teacherWsUrl;

    private WebSocketSubscriber client;

    /**
     * Set by onReconnect and cleared by the next onOpen once the connection has been rebuilt.
     */
    private boolean reconnectPending = false;

    @Override
    public void onCreate() {
        super.onCreate();
        connect();
    }

    private void connect() {
        com.dhh.websocket.Config.Builder configBuilder = new com.dhh.websocket.Config.Builder();
        configBuilder.setShowLog(true);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // OkHttp sends a ping every 3 seconds and fails the socket if no pong comes back, so a
        // dead link is noticed quickly.
        clientBuilder.pingInterval(3, TimeUnit.SECONDS);
        configBuilder.setClient(clientBuilder.build());
        configBuilder.setShowLog(AppUtils.isAppDebug(), "TeachingFeedbackWebsocketService");
        configBuilder.setReconnectInterval(2, TimeUnit.SECONDS);
        com.dhh.websocket.RxWebSocket.setConfig(configBuilder.build());
        client = new WebSocketSubscriber() {

            @Override
            protected void onClose() {
                super.onClose();
                isConnected = false;
                LogUtils.e("TeachingFeedbackWebsocketService", "onClose");
            }

            @Override
            protected void onMessage(@NonNull String message) {
                handleMessage(message);
            }

            @Override
            protected void onMessage(ByteString bytes) {
                super.onMessage(bytes);
                LogUtils.e("TeachingFeedbackWebsocketService", "onMessage");
            }

            @Override
            protected void onOpen(WebSocket response) {
                super.onOpen(response);
                LogUtils.e("TeachingFeedbackWebsocketService", "onOpen");
                isConnected = true;
                // after a reconnect, the connection is rebuilt from scratch
                if (reconnectPending) {
                    // The current subscriber is disposed first, so the old subscription does not
                    // stay alive next to the new one that connect creates. The flag is cleared
                    // only after connect returns.
                    disconnect();
                    connect();
                    reconnectPending = false;
                }
            }

            @Override
            protected void onReconnect() {
                super.onReconnect();
                reconnectPending = true;
                isConnected = false;
                LogUtils.e("TeachingFeedbackWebsocketService", "onReconnect");
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                isConnected = false;
                LogUtils.e("TeachingFeedbackWebsocketService", "onError");
            }
        };
        // client is overwritten on each connect, so disconnect disposes only the latest
        // subscriber.
        com.dhh.websocket.RxWebSocket.get(url).subscribe(client);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The same LocalBinder is returned whether or not the intent is null. It exposes no
        // methods.
        if (intent == null) {
            return binder;
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnect();
    }

    private void handleMessage(String message) {
        LogUtils.e("TeachingFeedbackWebsocketService", message + "--");
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // A missing code falls back to -1 and missing data falls back to "". Only a message whose
        // code is exactly 0, such as {"code":0,...}, has its data parsed into
        // WebsocketConnectSuccessResult and posted.
        int code = JsonUtils.getInt(message, "code", -1);
        String data = JsonUtils.getString(message, "data", "");

        if (code == 0) {
            isConnected = true;
            WebsocketConnectSuccessResult event = GsonUtils.fromJson(data, WebsocketConnectSuccessResult.class);
            EventBus.getDefault().post(event);
        }

    }

    public void disconnect() {
        // Does nothing when connect has never assigned client.
        if (client != null) {
            client.dispose();
        }
    }

    public class LocalBinder extends Binder {

    }

    private IBinder binder = new LocalBinder();
}
