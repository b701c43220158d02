// Stand-in for RxWebSocket (not served by Maven Central): a real WebSocket over OkHttp as an Observable; on failure it reports a reconnect and connects again after the configured interval.
package com.dhh.websocket;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public final class RxWebSocket {
    private static Config config = new Config();

    private RxWebSocket() {
    }

    public static void setConfig(Config newConfig) {
        config = newConfig;
    }

    /**
     * Each subscription opens its own socket here; the library shares one connection per URL among
     * all its subscribers.
     */
    public static Observable<WebSocketInfo> get(final String url) {
        final Config used = config;
        return Observable.<WebSocketInfo>create(emitter -> new Connection(url, used, emitter).connect())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static final class Connection extends WebSocketListener {
        private final String url;
        private final Config config;
        private final ObservableEmitter<WebSocketInfo> emitter;
        private WebSocket socket;

        Connection(String url, Config config, ObservableEmitter<WebSocketInfo> emitter) {
            this.url = url;
            this.config = config;
            this.emitter = emitter;
            emitter.setCancellable(() -> {
                if (socket != null) {
                    socket.close(1000, "disposed");
                }
            });
        }

        void connect() {
            log("connect " + url);
            socket = config.client.newWebSocket(new Request.Builder().url(url).build(), this);
        }

        private void emit(WebSocketInfo info) {
            if (!emitter.isDisposed()) {
                emitter.onNext(info);
            }
        }

        private void log(String msg) {
            if (config.showLog) {
                Log.d(config.logTag, msg);
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            WebSocketInfo info = new WebSocketInfo();
            info.webSocket = webSocket;
            info.onOpen = true;
            emit(info);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            WebSocketInfo info = new WebSocketInfo();
            info.webSocket = webSocket;
            info.string = text;
            emit(info);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            WebSocketInfo info = new WebSocketInfo();
            info.webSocket = webSocket;
            info.byteString = bytes;
            emit(info);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            log("closed " + code + " " + reason);
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            log("failure " + t);
            if (emitter.isDisposed()) {
                return;
            }
            WebSocketInfo info = new WebSocketInfo();
            info.onReconnect = true;
            emit(info);
            Schedulers.io().scheduleDirect(() -> {
                if (!emitter.isDisposed()) {
                    connect();
                }
            }, config.reconnectIntervalMillis, TimeUnit.MILLISECONDS);
        }
    }
}
