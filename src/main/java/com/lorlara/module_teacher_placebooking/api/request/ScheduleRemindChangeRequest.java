/*
 * Holds a reminder-time change for the schedule named by id, with allLesson as an extra int value.
 */
package com.lorlara.module_teacher_placebooking.api.request;

public class ScheduleRemindChangeRequest {

    /**
     * Reads 0 when setAllLesson is not called.
     */
    private int allLesson;
    private String id;
    private int remindTime;

    public int getAllLesson() {
        return allLesson;
    }

    public String getId() {
        return id;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public void setAllLesson(int allLesson) {
        this.allLesson = allLesson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }
}
