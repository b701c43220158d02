package com.lorlara.camp.websocket.request;

import java.util.List;

/**
 * The server's answer to History: the chat messages of the page.
 */
public class LiveHistory {
    public String cmd;
    /**
     * Read from JSON by field name, so names must match the server's keys.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String userName;
        public String headPic;
        public String msg;
    }
}
