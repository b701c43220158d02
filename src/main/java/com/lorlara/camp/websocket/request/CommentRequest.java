/*
 * Holds one chat message for a live room in the shape the socket expects. It carries a command
 * name and a request type, plus data made of the room id, the text, the sender's name and the auth
 * token.
 */
package com.lorlara.camp.websocket.request;

/**
 * A chat message to a live room, signed with the user's auth token.
 */
public class CommentRequest {
    public String cmd;
    public DataBean data;
    public int reqType;

    public CommentRequest(String cmd, DataBean data, int reqType) {
        this.cmd = cmd;
        this.data = data;
        this.reqType = reqType;
    }

    public static class DataBean {
        public String liveId;
        public String msg;
        public String authName;
        public String auth;

        public DataBean(String liveId, String msg, String authName, String auth) {
            this.liveId = liveId;
            this.msg = msg;
            this.authName = authName;
            this.auth = auth;
        }
    }
}
