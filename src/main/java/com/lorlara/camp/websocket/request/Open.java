package com.lorlara.camp.websocket.request;

/**
 * Joins a live room: its id and where the user comes from.
 */
public class Open {
    /**
     * Send with cmd Action.OPEN so its callback also receives pushes that no other cmd matches.
     */
    public String cmd;
    public DataBean data;
    public int reqType;
    public int seq;

    public Open(String cmd, DataBean data, int reqType, int seq) {
        this.cmd = cmd;
        this.data = data;
        this.reqType = reqType;
        this.seq = seq;
    }

    public static class DataBean {
        public String liveId;
        public String source;

        public DataBean(String liveId, String source) {
            this.liveId = liveId;
            this.source = source;
        }
    }
}
