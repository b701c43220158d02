package com.lorlara.module_teacher_trtc.api.request;

import java.util.List;

/**
 * The int fields are 0 when unset. Nothing here checks endTime against startTime or ties
 * timeLength to their difference.
 */
public class TRTCCreateRequest {
    private List<String> classIds;
    private int endTime;
    private String name;
    private int needPlayback;
    private int startTime;
    private int timeLength;
    private int type;

    public List<String> getClassIds() {
        return this.classIds;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public String getName() {
        return this.name;
    }

    public int getNeedPlayback() {
        return this.needPlayback;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public int getTimeLength() {
        return this.timeLength;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Stores the caller's own list, so later changes to it show up in this request.
     */
    public void setClassIds(List<String> list) {
        this.classIds = list;
    }

    public void setEndTime(int i) {
        this.endTime = i;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setNeedPlayback(int i) {
        this.needPlayback = i;
    }

    public void setStartTime(int i) {
        this.startTime = i;
    }

    public void setTimeLength(int i) {
        this.timeLength = i;
    }

    public void setType(int i) {
        this.type = i;
    }
}
