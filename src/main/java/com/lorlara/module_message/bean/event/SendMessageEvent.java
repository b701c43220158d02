package com.lorlara.module_message.bean.event;

import io.rong.imlib.model.Message;

/**
 * A chat message was sent (posted when the SDK has stored it).
 */
public class SendMessageEvent {

    /**
     * The sent message is fixed at construction and is the only thing the event carries.
     */
    private final Message message;

    public SendMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
