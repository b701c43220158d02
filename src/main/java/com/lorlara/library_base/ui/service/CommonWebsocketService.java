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
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.r;
import com.dhh.websocket.e_2;
import com.lorlara.library_base.api.result.WebsocketConnectSuccessResult;
import com.lorlara.library_base.constant.AppConfig;

import j.c0;
import j.k0;

import java.util.concurrent.TimeUnit;

import k.i_2;

import org.greenrobot.eventbus.EventBus;

public class CommonWebsocketService extends Service {

    public static boolean isConnected = false;

    private String url = AppConfig.websocketUrl;

    private e_2 client;

    private boolean reconnectPending = false;

    @Override
    public void onCreate() {
        super.onCreate();
        connect();
    }

    private void connect() {
        com.dhh.websocket.a.b configBuilder = new com.dhh.websocket.a.b();
        configBuilder.d(true);
        c0.a clientBuilder = new c0.a();
        clientBuilder.P(3, TimeUnit.SECONDS);
        configBuilder.b(clientBuilder.c());
        configBuilder.e(d_2.g(), "TeachingFeedbackWebsocketService");
        configBuilder.c(2, TimeUnit.SECONDS);
        com.dhh.websocket.b.b(configBuilder.a());
        client = new e_2() {

            @Override
            protected void c() {
                super.c();
                isConnected = false;
                r.l("TeachingFeedbackWebsocketService", "onClose");
            }

            @Override
            protected void d(@NonNull String message) {
                handleMessage(message);
            }

            @Override
            protected void e(i_2 bytes) {
                super.e(bytes);
                r.l("TeachingFeedbackWebsocketService", "onMessage");
            }

            @Override
            protected void g(k0 response) {
                super.g(response);
                r.l("TeachingFeedbackWebsocketService", "onOpen");
                isConnected = true;
                // after a reconnect, the connection is rebuilt from scratch
                if (reconnectPending) {
                    disconnect();
                    connect();
                    reconnectPending = false;
                }
            }

            @Override
            protected void h() {
                super.h();
                reconnectPending = true;
                isConnected = false;
                r.l("TeachingFeedbackWebsocketService", "onReconnect");
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                isConnected = false;
                r.l("TeachingFeedbackWebsocketService", "onError");
            }
        };
        com.dhh.websocket.b.a(url).a(client);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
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
        r.l("TeachingFeedbackWebsocketService", message + "--");
        if (TextUtils.isEmpty(message)) {
            return;
        }

        int code = JsonUtils.getInt(message, "code", -1);
        String data = JsonUtils.getString(message, "data", "");

        if (code == 0) {
            isConnected = true;
            WebsocketConnectSuccessResult event = GsonUtils.fromJson(data, WebsocketConnectSuccessResult.class);
            EventBus.getDefault().post(event);
        }

    }

    public void disconnect() {
        if (client != null) {
            client.b();
        }
    }

    public class LocalBinder extends Binder {

    }

    private IBinder binder = new LocalBinder();
}
