// Stand-in for RxWebSocket (not served by Maven Central): splits socket events into open/message/reconnect/close callbacks.
package com.dhh.websocket;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.WebSocket;
import okio.ByteString;

public abstract class WebSocketSubscriber implements Observer<WebSocketInfo> {
    private Disposable disposable;
    private boolean closed;

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public final void onNext(@NonNull WebSocketInfo info) {
        if (info.isOnOpen()) {
            onOpen(info.getWebSocket());
        } else if (info.getString() != null) {
            onMessage(info.getString());
        } else if (info.getByteString() != null) {
            onMessage(info.getByteString());
        } else if (info.isOnReconnect()) {
            onReconnect();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {
        close();
    }

    protected void onOpen(@NonNull WebSocket webSocket) {
    }

    protected void onMessage(@NonNull String text) {
    }

    protected void onMessage(@NonNull ByteString byteString) {
    }

    protected void onReconnect() {
    }

    protected void onClose() {
    }

    /** Closes the socket and ends the subscription. */
    public final void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
        close();
    }

    private void close() {
        if (!closed) {
            closed = true;
            onClose();
        }
    }
}
