/*
 * Has the same shape as ScheduleAddRequest plus the id of the schedule to change, so an edit needs
 * setId as well as the fields being updated.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class ScheduleEditRequest {

    private int endTime;
    /**
     * Reads null until setId is called. The int fields read 0 if left unset, so an edit that sets
     * only some of them still carries 0 for the rest.
     */
    private String id;
    private int remindTime;
    private int startTime;
    private String title;

    public int getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
