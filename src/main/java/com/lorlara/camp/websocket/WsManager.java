/*
 * Keeps one shared OkHttp WebSocket for the live room, opened by init() on the port one above the
 * API server's. Each sendReq stores its callback under the action name before sending, and
 * onMessage picks a callback by looking for the matching "cmd" in the raw text. A socket failure
 * is passed to every stored callback. disconnect() closes the socket and drops all callbacks, and
 * init() calls it first, so callbacks registered before init are lost.
 */
package com.lorlara.camp.websocket;

import com.lorlara.camp.api.Api;
import com.lorlara.camp.util.JSONUtil;
import com.lorlara.camp.util.LogUtil;
import com.lorlara.camp.websocket.common.ICallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live room's WebSocket to the camp server: requests go out as JSON with a "cmd"; every text
 * that comes back goes to the callback registered for its cmd (the Open callback also gets pushes
 * of other kinds, as the live screen expects).
 */
public class WsManager {
    private static WsManager instance;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Holds one callback per action; a later sendReq for the same action replaces the earlier one.
     */
    private final Map<String, ICallback> callbacks = new ConcurrentHashMap<>();
    private WebSocket socket;
    private SocketSuccessListener listener;

    public interface SocketSuccessListener {
        void onSocketSuccess();
    }

    public static synchronized WsManager getInstance() {
        if (instance == null) {
            instance = new WsManager();
        }
        return instance;
    }

    public void setSocketSuccessListener(SocketSuccessListener listener) {
        this.listener = listener;
    }

    public void init() {
        disconnect();
        // the live socket listens on the port after the server's (campbackend.properties)
        java.net.URI base = java.net.URI.create(Api.baseUrl());
        String url = "ws://" + base.getHost() + ":" + (base.getPort() + 1) + "/ws";
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (listener != null) {
                    listener.onSocketSuccess();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                ICallback target = null;
                // A plain substring test on the message text; when several actions match, the one
                // iterated last wins.
                for (Map.Entry<String, ICallback> e : callbacks.entrySet()) {
                    if (text.contains("\"cmd\":\"" + e.getKey() + "\"")) {
                        target = e.getValue();
                    }
                }
                if (target == null) {
                    // Messages whose cmd matches no stored action go to the callback stored for
                    // OPEN, if one is stored.
                    target = callbacks.get(com.lorlara.camp.websocket.request.Action.OPEN);
                }
                if (target != null) {
                    target.onSuccess(text);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LogUtil.logDebug("直播连接出错：" + t.getMessage());
                for (ICallback c : callbacks.values()) {
                    c.onFail(t.getMessage());
                }
            }
        });
    }

    public void sendReq(String action, Object request, ICallback callback) {
        // Stored before sending so a reply that arrives quickly still finds it; a failed send
        // still leaves it stored.
        callbacks.put(action, callback);
        if (socket == null || !socket.send(JSONUtil.toJson(request))) {
            callback.onFail("直播未连接");
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.close(1000, "bye");
            socket = null;
        }
        // Clears callbacks even when no socket was open, so nothing from an earlier connection
        // gets later messages.
        callbacks.clear();
    }
}
