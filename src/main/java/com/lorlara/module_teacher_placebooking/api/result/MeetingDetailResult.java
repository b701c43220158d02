/*
 * Holds the detail of one meeting: text fields such as theme, intro, inviter and address, int
 * counts and codes such as total, join, status, attendStatus and isInviter, int time values, a
 * list of LogListBean entries and a list of attendees reused from ContactResult. Every getter
 * returns the stored value or list reference as it is, and every setter overwrites it, with no
 * checks between fields. The outer class, LogListBean and ContactResult are all Serializable, so
 * the whole object graph can pass through Java serialization.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.io.Serializable;
import java.util.List;

public class MeetingDetailResult implements Serializable {

    private String id;
    private String theme;
    /**
     * startTime, endTime, createTime and remindTime are all int, so a value beyond the int range
     * cannot be stored here.
     */
    private int startTime;
    private int endTime;
    private String intro;
    private String inviter;
    private String address;
    /**
     * total and join are stored independently; nothing here keeps join at or below total.
     */
    private int total;
    private int join;
    private int status;
    private int attendStatus;
    /**
     * isInviter is an int, not a boolean, so callers compare it against a number rather than
     * testing it directly.
     */
    private int isInviter;
    private int createTime;
    private int remindTime;


    private List<LogListBean> logList;
    /**
     * Elements are full ContactResult objects, so each attendee also carries its enable, select
     * and schedule fields.
     */
    private List<ContactResult> attendeeList;

    public String getId() {
        return id;
    }

    public String getTheme() {
        return theme;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getIntro() {
        return intro;
    }

    public String getInviter() {
        return inviter;
    }

    public String getAddress() {
        return address;
    }

    public int getTotal() {
        return total;
    }

    public int getJoin() {
        return join;
    }

    public int getStatus() {
        return status;
    }

    public int getAttendStatus() {
        return attendStatus;
    }

    public int getIsInviter() {
        return isInviter;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public List<LogListBean> getLogList() {
        return logList;
    }

    public List<ContactResult> getAttendeeList() {
        return attendeeList;
    }



    public void setId(String id) {
        this.id = id;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAttendStatus(int attendStatus) {
        this.attendStatus = attendStatus;
    }

    public void setIsInviter(int isInviter) {
        this.isInviter = isInviter;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setLogList(List<LogListBean> logList) {
        this.logList = logList;
    }

    public void setAttendeeList(List<ContactResult> attendeeList) {
        this.attendeeList = attendeeList;
    }

    /**
     * One log line, made of its text and an int creation time.
     */
    public static class LogListBean implements Serializable{

        private String content;
        private int createTime;

        public String getContent() {
            return content;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }
    }

}
