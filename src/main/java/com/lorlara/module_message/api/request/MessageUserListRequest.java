/*
 * Carries a messageType code, paging values and an arrType list as plain mutable fields with
 * matching getters and setters.
 */
package com.lorlara.module_message.api.request;

import java.util.ArrayList;

public class MessageUserListRequest {

    private int messageType;
    /**
     * This is a raw ArrayList with no element type, so any objects can be stored in it; the getter
     * returns the same list reference the setter received, so later changes the caller makes to
     * that list show through.
     */
    private ArrayList arrType;
    private int currentPage;
    private int perPage;

    public ArrayList getArrType() {
        return arrType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setArrType(ArrayList arrType) {
        this.arrType = arrType;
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
