/*
 * Describes one page of a moment list query: which classes, an optional keyword, a month, the page
 * number and the page size.
 */
package com.lorlara.module_teacher_moment.api.request;

import java.util.List;

// 朋友圈列表

public class MomentListRequest {

    private List<String> classIds;
    private String keyword;
    /**
     * The three int fields default to 0, so a request whose month, nowPage or perPageCount is
     * never set carries 0 for each.
     */
    private int month;
    private int nowPage;
    private int perPageCount;

    public List<String> getClassIds() {
        return classIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getMonth() {
        return month;
    }

    public int getNowPage() {
        return nowPage;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

}
