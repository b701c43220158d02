/*
 * Carries a class id and an int date for a week-detail schedule request, same shape as the day
 * request, with no validation of either.
 */
package com.lorlara.module_teacher_classschedule.api.request;

public class ClassScheduleWeekDetailRequest {

    private String classId;
    private int date;

    public String getClassId() {
        return this.classId;
    }

    public int getDate() {
        return this.date;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
