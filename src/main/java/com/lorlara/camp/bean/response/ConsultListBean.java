/*
 * Holds a list of consultations, each with its content text and a nested Reply object.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class ConsultListBean implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.ConsultListBean.ListBean> list;
    public java.util.List<com.lorlara.camp.bean.response.ConsultListBean.ListBean> getList() { return list; }
    public static class ListBean implements java.io.Serializable {
        private String content;
        private com.lorlara.camp.bean.response.ConsultListBean.ListBean.Reply reply;
        public String getContent() { return content; }
        public com.lorlara.camp.bean.response.ConsultListBean.ListBean.Reply getReply() { return reply; }
        public static class Reply implements java.io.Serializable {
            /**
             * A public field with no getter, unlike the other members in this file, so read it as
             * reply.content.
             */
            public String content;
        }
    }
}

