package com.lorlara.module_message.bean.event;

import io.rong.imlib.model.Message;

/**
 * A chat message was deleted from the local history.
 */
public class DeleteMessageEvent {

    /**
     * The deleted message is fixed at construction and is the only thing the event carries.
     */
    private final Message message;

    public DeleteMessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
