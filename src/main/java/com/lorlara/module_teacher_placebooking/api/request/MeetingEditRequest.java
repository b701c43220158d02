/*
 * Carries the data for updating an existing meeting: the fields of MeetingAddRequest plus the id
 * of the meeting to change. Attendees use this class's own nested AttendeesBean. Every value is
 * assigned through setters with no checks, so rules such as end after start are not enforced here.
 */
package com.lorlara.module_teacher_placebooking.api.request;

import java.util.List;

public class MeetingEditRequest {

    private String address;
    /**
     * The list is stored by reference, so edits the caller makes to it after setAttendees are
     * visible here.
     */
    private List<AttendeesBean> attendees;
    /**
     * These times are long, unlike the int times in MeetingAddRequest. Copying one into that class
     * needs a narrowing cast, which drops the high bits of any value above 2147483647.
     */
    private long endTime;
    /**
     * Identifies the meeting to edit; it stays null until setId is called.
     */
    private String id;
    private String intro;
    private long remindTime;
    private long startTime;
    private String theme;

    public String getAddress() {
        return address;
    }

    public List<AttendeesBean> getAttendees() {
        return attendees;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public long getStartTime() {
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

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Same fields as MeetingAddRequest.AttendeesBean but a separate type, so entries must be
     * copied field by field between the two.
     */
    public static class AttendeesBean {

        private String userAttribute;
        private String userId;
        private String userName;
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
