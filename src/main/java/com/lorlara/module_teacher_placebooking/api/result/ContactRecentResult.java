/*
 * Carries one page of ContactResult entries together with the paging numbers count, currentPage
 * and perPage; the class does no arithmetic, so keeping those numbers consistent with the list is
 * up to whoever fills it.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

public class ContactRecentResult {

    private int count;
    private int currentPage;
    /**
     * Stays null until setList is called, and getList returns that same reference.
     */
    private List<ContactResult> list;
    private int perPage;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<ContactResult> getList() {
        return list;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setList(List<ContactResult> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

}
