/*
 * Pairs a share type with a channel in two public fields set by the constructor.
 */
package com.lorlara.camp.bean;

public class ShareCallBackBean {

    public String type;
    public String channel;

    public ShareCallBackBean(String type, String channel) {
        this.type = type;
        this.channel = channel;
    }
}
