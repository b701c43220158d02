package com.lorlara.library_base.bean.event;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * 发布融云消息被撤回后的事件
 */
public class RongCloudRecallMessageEvent {
    private Message message;
    private RecallNotificationMessage recallNotificationMessage;

    public RongCloudRecallMessageEvent(Message message, RecallNotificationMessage recallNotificationMessage) {
        this.message = message;
        this.recallNotificationMessage = recallNotificationMessage;
    }

    public Message getMessage() {
        return message;
    }

    public RecallNotificationMessage getRecallNotificationMessage() {
        return recallNotificationMessage;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setRecallNotificationMessage(RecallNotificationMessage recallNotificationMessage) {
        this.recallNotificationMessage = recallNotificationMessage;
    }
}
