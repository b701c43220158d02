/*
 * Holds the query for a paged list of places: page number and size, a date kept as a String, and a
 * ground type id.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class PlaceListRequest {

    private int currentPage;
    /**
     * The date is a plain String; nothing here parses or checks its format.
     */
    private String date;
    private String groundTypeId;
    private int perPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public String getDate() {
        return date;
    }

    public String getGroundTypeId() {
        return groundTypeId;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGroundTypeId(String groundTypeId) {
        this.groundTypeId = groundTypeId;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
