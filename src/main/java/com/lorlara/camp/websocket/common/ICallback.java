package com.lorlara.camp.websocket.common;

/**
 * The answer to one request on the live socket (and, for Open, every later push); on the socket's
 * own thread.
 */
public interface ICallback {
    /**
     * data is the raw JSON text exactly as received.
     */
    void onSuccess(Object data);

    void onFail(String errMsg);
}
