/*
 * Paging bean for a list keyed by live id: currentPage and perPage pick the slice to fetch, and
 * time is kept as a string.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCLiveCommetListRequest {
    /**
     * Both paging ints default to 0 and no range is checked here, so any paging value left unset
     * is sent as 0.
     */
    private int currentPage;
    private String liveId;
    private int perPage;
    private String time;

    public int getCurrentPage() {
        return this.currentPage;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public int getPerPage() {
        return this.perPage;
    }

    public String getTime() {
        return this.time;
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
