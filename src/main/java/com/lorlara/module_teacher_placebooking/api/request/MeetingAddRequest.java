/*
 * Carries the data for creating a meeting: address, theme, intro, start, end and reminder times,
 * and a list of attendees in the nested AttendeesBean form. The outer bean and each attendee are
 * filled through setters with no checks. Fields left unset stay null for strings and the list, and
 * 0 for ints.
 */
package com.lorlara.module_teacher_placebooking.api.request;

import java.util.List;

public class MeetingAddRequest {

    private String address;
    /**
     * setAttendees keeps the caller's list itself, not a copy, so later changes to that list show
     * up in this request.
     */
    private List<AttendeesBean> attendees;
    /**
     * These times are int, so each is capped at 2147483647; MeetingEditRequest holds the same
     * times as long.
     */
    private int endTime;
    private String intro;
    private int remindTime;
    private int startTime;
    private String theme;

    public String getAddress() {
        return address;
    }

    public List<AttendeesBean> getAttendees() {
        return attendees;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getIntro() {
        return intro;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getTheme() {
        return theme;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttendees(List<AttendeesBean> attendees) {
        this.attendees = attendees;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * One attendee entry. An identical class is nested in MeetingEditRequest, but the two are
     * distinct types, so a list of one cannot be passed to the other's setAttendees without
     * converting each entry.
     */
    public static class AttendeesBean {

        private String userAttribute;
        private String userId;
        private String userName;
        /**
         * userType is an int code that reads 0 when it is not set.
         */
        private int userType;

        public String getUserAttribute() {
            return userAttribute;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserAttribute(String userAttribute) {
            this.userAttribute = userAttribute;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
