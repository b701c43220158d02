/*
 * Holds one reminder-time option as display text plus a flag recording whether the user has picked
 * it.
 */
package com.lorlara.module_teacher_placebooking.bean;

public class MeetingRemindTimeBean {

    private String time;
    private boolean isSelected;

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
