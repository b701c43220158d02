package com.lorlara.library_base.bean.event;

import io.rong.imlib.model.Message;

/**
 * 发布接收到融云的消息后的事件
 */
public class RongCloudReceiveMessageEvent {
    private Message message;
//    剩余数量
    private int left;

    public RongCloudReceiveMessageEvent(Message message, int left) {
        this.message = message;
        this.left = left;
    }

    public int getLeft() {
        return left;
    }

    public Message getMessage() {
        return message;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
