/*
 * Paging request for one camp id, with the page number and page size fixed in the constructor and
 * left as public fields.
 */
package com.lorlara.camp.bean.request;

public class ConsultList {

    public String campId;
    public int currentPage;
    public int perPage;

    public ConsultList(String campId, int currentPage, int perPage) {
        this.campId = campId;
        this.currentPage = currentPage;
        this.perPage = perPage;
    }
}
