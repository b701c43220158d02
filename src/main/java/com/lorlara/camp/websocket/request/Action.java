package com.lorlara.camp.websocket.request;

/**
 * The commands of the live socket.
 */
public class Action {
    /**
     * Replies are found by these names in quotes, so each must be distinct.
     */
    public static final String OPEN = "Open";
    public static final String Message = "Message";
    public static final String History = "History";
}
