/*
 * Paging parameters for a message-list query: which page to fetch, how many records per page and a
 * message type code, all plain ints that stay 0 until set.
 */
package com.lorlara.module_teacher_message.api.request;

public class MessageListRequest {
    private int currentPage;//查看第几页
    private int messageType;
    private int perPage;//每页加载的记录数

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
