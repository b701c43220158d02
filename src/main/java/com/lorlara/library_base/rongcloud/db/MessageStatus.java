/*
 * Entity holding one read flag for a message id string, with a nullable Long id;
 * MessageStatusManager looks rows up by messageId and writes them back.
 */
package com.lorlara.library_base.rongcloud.db;

public class MessageStatus {

    private Long id;

    private String messageId;
    /**
     * Starts false, so an object made with the no-arg constructor counts as unread until set.
     */
    private boolean read = false;

    public MessageStatus(Long id, String messageId, boolean read) {
        this.id = id;
        this.messageId = messageId;
        this.read = read;
    }
    public MessageStatus() {
    }

    public Long getId() {
        return this.id;
    }
    public boolean isRead() {
        return this.read;
    }
    public String getMessageId() {
        return this.messageId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setRead(boolean read) {
        this.read = read;
    }
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }


}
