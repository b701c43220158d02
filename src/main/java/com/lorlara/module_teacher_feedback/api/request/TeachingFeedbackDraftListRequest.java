/*
 * Paging request for the draft list. currentPage, perPage and filterType are passed as given with
 * no range checks, and each is 0 when unset.
 */
package com.lorlara.module_teacher_feedback.api.request;

public class TeachingFeedbackDraftListRequest {

    private int currentPage;
    private int filterType;
    private int perPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
