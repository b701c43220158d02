/*
 * Holds a year label together with a start time and an end time, both kept as longs.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class SelectDateBean implements Serializable {
    private String year;
    private long startTime;
    private long endTime;

    /**
     * This is the only constructor, so every instance is created with all three values. Nothing
     * checks that startTime is not after endTime.
     */
    public SelectDateBean(String year, long startTime, long endTime) {
        this.year = year;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
