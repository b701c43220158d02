// Stand-in for RxWebSocket (not served by Maven Central): one event of a socket (open, text, bytes or reconnect).
package com.dhh.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

public class WebSocketInfo {
    WebSocket webSocket;
    String string;
    ByteString byteString;
    boolean onOpen;
    boolean onReconnect;

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public String getString() {
        return string;
    }

    public ByteString getByteString() {
        return byteString;
    }

    public boolean isOnOpen() {
        return onOpen;
    }

    public boolean isOnReconnect() {
        return onReconnect;
    }
}
