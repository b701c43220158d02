/*
 * Holds one day of the date strip: its timestamp, the formatted date and weekday label, and
 * whether it is the selected day.
 */
package com.lorlara.module_teacher_placebooking.bean;

public class WeekDateBean {
    /**
     * The arguments come in a different order from the fields; the timestamp comes first here.
     */
    public WeekDateBean(long timestamp, String date, String week,boolean isSelected) {
        this.isSelected = isSelected;
        this.date = date;
        this.week = week;
        this.timestamp = timestamp;
    }

    /**
     * Seconds since the epoch, not milliseconds, when built by TimeSlotUtils.buildWeekDates.
     */
    private long timestamp;
    private String date;
    private String week;
    private boolean isSelected;

    public String getDate() {
        return date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getWeek() {
        return week;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
