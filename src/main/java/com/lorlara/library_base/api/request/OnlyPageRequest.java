/*
 * Paging request with the page to fetch and the page size; both are ints that default to 0, so an
 * unset request carries 0 for each.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class OnlyPageRequest implements Serializable {
    private int currentPage;
    private int perPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
