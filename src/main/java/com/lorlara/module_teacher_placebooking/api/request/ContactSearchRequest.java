/*
 * Holds the keyword, time range and paging values for a contact search as a mutable bean; ints and
 * longs read 0 and key reads null until their setters are called.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class ContactSearchRequest {

    private int currentPage;
    /**
     * Both bounds are long, so they can hold values beyond the int range, unlike the int times in
     * PlaceBookingRequest.
     */
    private long endTime;
    private String key;
    private int perPage;
    private long startTime;

    public int getCurrentPage() {
        return currentPage;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getKey() {
        return key;
    }

    public int getPerPage() {
        return perPage;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
