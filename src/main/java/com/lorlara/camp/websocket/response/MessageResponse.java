package com.lorlara.camp.websocket.response;

/**
 * A chat message of a live room, as the server sends it.
 */
public class MessageResponse {
    public String cmd;
    public DataBean data;

    /**
     * Same fields as LiveHistory.DataBean, but only one message per response.
     */
    public static class DataBean {
        public String userName;
        public String headPic;
        public String msg;
    }
}
