/*
 * Bundles a date string, a week string and a long timestamp. The three are set separately, so
 * nothing keeps the strings in step with the timestamp.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class TimeSelectorBean implements Serializable {
    private String date;
    private long timeStamp;
    private String week;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
