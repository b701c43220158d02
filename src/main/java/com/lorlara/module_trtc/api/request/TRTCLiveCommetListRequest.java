/*
 * Holds a live id, a time string and two paging ints, currentPage and perPage; each setter stores
 * its value as given.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCLiveCommetListRequest {

    private String liveId;

    /**
     * Both paging ints start at 0 and accept any value, negatives included, because no setter
     * checks its input.
     */
    private int currentPage;
    private int perPage;
    private String time;

    public int getCurrentPage() {
        return currentPage;
    }

    public String getLiveId() {
        return liveId;
    }

    public int getPerPage() {
        return perPage;
    }

    public String getTime() {
        return time;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
