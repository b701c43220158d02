/*
 * Holds a list of receivers, each with a name, an id type, an id number and a mobile number, all
 * kept as strings.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class ReceiverList implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.ReceiverList.Receiver> receivers;
    public java.util.List<com.lorlara.camp.bean.response.ReceiverList.Receiver> getReceivers() { return receivers; }
    public static class Receiver implements java.io.Serializable {
        private String name;
        private String idType;
        /**
         * idNo is a string, not a number, so any leading zeros and letters in it are kept as
         * given.
         */
        private String idNo;
        private String mobile;
        public String getName() { return name; }
        public String getIdType() { return idType; }
        public String getIdNo() { return idNo; }
        public String getMobile() { return mobile; }
    }
}

