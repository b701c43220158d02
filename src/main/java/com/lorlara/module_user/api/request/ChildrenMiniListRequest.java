/*
 * Paging query for a list, made of a page number, a page size and a String flag. The int fields
 * default to 0 when unset and the flag to null, and no range checks are made here.
 */
package com.lorlara.module_user.api.request;

public class ChildrenMiniListRequest {
    private int currentPage;// 当前页
    private String isShowMoment;// 是否动态
    private int perPage;// 一页条数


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
