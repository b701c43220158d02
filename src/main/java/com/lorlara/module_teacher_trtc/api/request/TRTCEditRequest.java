/*
 * Bean shaped like the create request but keyed by a string id and without an end time: it holds a
 * name, class ids, start time, length, type and needPlayback.
 */
package com.lorlara.module_teacher_trtc.api.request;

import java.util.List;

public class TRTCEditRequest {
    /**
     * setClassIds keeps the caller's list itself, so later edits to that list change this request
     * too.
     */
    private List<String> classIds;
    /**
     * id stays null until setId is called; no check here requires it to be set.
     */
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

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setId(String id) {
        this.id = id;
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
