/*
 * Holds one page of messages as a list of Msg entries plus an int lastPage, all read through
 * getters only.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class MyMsg implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.MyMsg.Msg> msgs;
    private int lastPage;
    public java.util.List<com.lorlara.camp.bean.response.MyMsg.Msg> getMsgs() { return msgs; }
    public int getLastPage() { return lastPage; }
    public static class Msg implements java.io.Serializable {
        private String link;
        /**
         * createTime is a string and is not parsed here, so comparing two values compares text,
         * not instants.
         */
        private String createTime;
        private String title;
        private String content;
        public String getLink() { return link; }
        public String getCreateTime() { return createTime; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}

