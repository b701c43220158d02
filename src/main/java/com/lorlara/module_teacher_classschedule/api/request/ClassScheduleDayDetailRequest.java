/*
 * Carries a class id and an int date for a day-detail schedule request, stored as given with no
 * checks; date reads 0 until set.
 */
package com.lorlara.module_teacher_classschedule.api.request;

public class ClassScheduleDayDetailRequest {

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
