/*
 * Parameters for a message read request: a String id and String messageType, plus two int flags,
 * all and setRead. Every field is null or 0 until its setter is called.
 */
package com.lorlara.module_teacher_message.api.request;

public class MessageReadRequest {
    private int all;
    private String id;
    private String messageType;
    private int setRead;

    public int getAll() {
        return all;
    }

    public String getId() {
        return id;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getSetRead() {
        return setRead;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setSetRead(int setRead) {
        this.setRead = setRead;
    }
}
