/*
 * Carries a chosen place name and a start and end timestamp between screens; both timestamps stay
 * zero until their setters are called.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

public class MeetingRoomSelectEvent {

    private String placeName;
    /**
     * Zero is the value a receiver sees when no time was set.
     */
    private long startTimeStamp=0;
    private long endTimeStamp=0;

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public String getPlaceName() {
        return placeName;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
}
