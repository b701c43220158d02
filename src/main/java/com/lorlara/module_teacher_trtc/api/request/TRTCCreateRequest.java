/*
 * Bean describing a new entry: a name, a list of class ids, start and end times, a length, a type
 * and a needPlayback int. Every int field defaults to 0 and the list is stored by reference, so
 * later changes to the caller's list show through getClassIds.
 */
package com.lorlara.module_teacher_trtc.api.request;

import java.util.List;

public class TRTCCreateRequest {
    private List<String> classIds;
    private int endTime;
    private String name;
    private int needPlayback;
    private int startTime;
    /**
     * timeLength is stored separately from startTime and endTime, and nothing here keeps the three
     * values consistent with each other.
     */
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

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPlayback(int needPlayback) {
        this.needPlayback = needPlayback;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setType(int type) {
        this.type = type;
    }
}
