/*
 * Asks for one page of a live room's earlier chat. It carries the room id, the page number and the
 * page size, with a command name, a request type and a sequence number.
 */
package com.lorlara.camp.websocket.request;

/**
 * A page of a live room's earlier chat.
 */
public class History {
    public String cmd;
    public DataBean data;
    public int reqType;
    public int seq;

    public History(String cmd, DataBean data, int reqType, int seq) {
        this.cmd = cmd;
        this.data = data;
        this.reqType = reqType;
        this.seq = seq;
    }

    public static class DataBean {
        public String liveId;
        /**
         * The page size is sent as text, while the page number is sent as a number.
         */
        public String pageSize;
        public int page;

        public DataBean(String liveId, String pageSize, int page) {
            this.liveId = liveId;
            this.pageSize = pageSize;
            this.page = page;
        }
    }
}
