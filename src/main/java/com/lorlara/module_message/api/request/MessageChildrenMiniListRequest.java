/*
 * Carries a page number, a page size and the isShowMoment string as plain mutable fields; nothing
 * is checked, so unset ints read 0 and isShowMoment reads null.
 */
package com.lorlara.module_message.api.request;

public class MessageChildrenMiniListRequest {

    private int currentPage;
    private String isShowMoment;
    private int perPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public String getIsShowMoment() {
        return isShowMoment;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setIsShowMoment(String isShowMoment) {
        this.isShowMoment = isShowMoment;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
