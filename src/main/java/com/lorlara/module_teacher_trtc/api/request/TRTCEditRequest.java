package com.lorlara.module_teacher_trtc.api.request;

import java.util.List;

/**
 * Like the create request, but keyed by id and without endTime; unset ints stay 0.
 */
public class TRTCEditRequest {
    private List<String> classIds;
    private String id;
    private String name;
    private int needPlayback;
    private int startTime;
    private int timeLength;
    private int type;

    public List<String> getClassIds() {
        return this.classIds;
    }

    public String getId() {
        return this.id;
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
     * Keeps the caller's list reference, not a copy.
     */
    public void setClassIds(List<String> list) {
        this.classIds = list;
    }

    public void setId(String str) {
        this.id = str;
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
