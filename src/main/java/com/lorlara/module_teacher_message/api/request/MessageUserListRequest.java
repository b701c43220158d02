/*
 * Paging parameters for a user message list: page number, page size and message type, all ints
 * that default to 0. The fields mirror MessageListRequest exactly, but the two are separate,
 * unrelated types.
 */
package com.lorlara.module_teacher_message.api.request;

public class MessageUserListRequest {
    private int currentPage;
    private int messageType;
    private int perPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
