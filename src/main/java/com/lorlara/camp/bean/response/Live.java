/*
 * Full response for a live stream. The top level has code, msg and cmd. The data block holds the
 * stream path, start and end times, share title, text, link and picture, banner, details, a total,
 * and history entries that each hold a user name, head picture and message.
 */
package com.lorlara.camp.bean.response;

import java.util.List;

public class Live {

    public int code;
    public String msg;
    public String cmd;
    public DataBean data;

    public static class DataBean {

        public String shareTitle;
        public String appId;
        public String liveStreamingPath;
        public String endTime;
        /**
         * historyCount is a string, while total is an int, so the two cannot be compared without
         * parsing.
         */
        public String historyCount;
        public String shareUrl;
        public String shareDigest;
        public String banner;
        public String details;
        public String title;
        public String sharePic;
        public String startTime;
        public int total;
        public List<HistoryBean> history;

        public static class HistoryBean {
            public String userName;
            public String headPic;

            /**
             * Lets code build history entries directly. msg is declared after this constructor but
             * is an ordinary field set here.
             */
            public HistoryBean(String userName, String headPic, String msg) {
                this.userName = userName;
                this.headPic = headPic;
                this.msg = msg;
            }

            public String msg;
        }
    }
}
