package com.lorlara.module_teacher_homework.bean;

/**
 * One weekday of the weekly repeat choice, with its label and whether it is picked.
 */
public class RepeatWeekBean {
    /**
     * Label shown for this day.
     */
    private String weekday;
    /**
     * False until the day is picked.
     */
    private boolean selected;

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
