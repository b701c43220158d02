package com.lorlara.camp.bean.response;

/**
 * A live room's viewer count, pushed on the live socket.
 */
public class Total {
    public String cmd;
    /**
     * data is null if the message has none; check it before reading data.total.
     */
    public DataBean data;

    public static class DataBean {
        public int total;
    }
}
