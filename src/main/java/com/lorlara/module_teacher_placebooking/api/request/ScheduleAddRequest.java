/*
 * Holds a new schedule entry: a title plus start, end and reminder times, all stored as int.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class ScheduleAddRequest {

    /**
     * No check ties endTime to startTime, and as an int each time is capped at 2147483647.
     */
    private int endTime;
    private int remindTime;
    private int startTime;
    private String title;

    public int getEndTime() {
        return endTime;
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
