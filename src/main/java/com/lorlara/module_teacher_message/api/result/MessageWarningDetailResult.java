/*
 * Holds one detail record as mutable fields, each with a getter and setter, plus two nested holder
 * types that make up its two lists. Nothing is computed or checked. Every setter stores its
 * argument as given, and every getter returns the stored value, so a value read back is exactly
 * what was last set, or the Java default (null for references, 0 for ints) if it was never set.
 */
package com.lorlara.module_teacher_message.api.result;

import java.util.List;

public class MessageWarningDetailResult {

    private String id;
    private String title;
    private int status;
    private String cardNo;
    private String devicePosition;
    /**
     * Kept as an int, so it reads 0 when never set; no unit or range is enforced here.
     */
    private int clockTime;
    private String reason;
    private String deviceName;
    /**
     * Both list fields start null, not empty, so a caller that iterates them must check for null
     * first.
     */
    private List<ClassTeacherBean> classTeacher;
    private List<RemarkBean> remark;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDevicePosition() {
        return devicePosition;
    }

    public int getClockTime() {
        return clockTime;
    }

    public String getReason() {
        return reason;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ClassTeacherBean> getClassTeacher() {
        return classTeacher;
    }

    public List<RemarkBean> getRemark() {
        return remark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDevicePosition(String devicePosition) {
        this.devicePosition = devicePosition;
    }

    public void setClockTime(int clockTime) {
        this.clockTime = clockTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getClassTeacher; setRemark behaves the same way.
     */
    public void setClassTeacher(List<ClassTeacherBean> classTeacher) {
        this.classTeacher = classTeacher;
    }

    public void setRemark(List<RemarkBean> remark) {
        this.remark = remark;
    }

    /**
     * Two-field holder used as the element type of the classTeacher list.
     */
    public static class ClassTeacherBean {

        private String username;
        private String phoneNo;

        public String getUsername() {
            return username;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }
    }

    /**
     * Element type of the remark list; as in the outer class, time is an int that reads 0 until
     * set.
     */
    public static class RemarkBean {

        private String username;
        private String phoneNo;
        private int time;
        private String content;

        public String getUsername() {
            return username;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public int getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
