/*
 * Describes one contact that can be picked: an id, name, attribute and type, a flag for whether it
 * is picked, a flag for whether it may be picked, and an optional conflict tip with a list of
 * TimeBean ranges. Both the class and TimeBean are Serializable, so an instance with its schedule
 * list can go through Java serialization. The three constructors differ only in which fields they
 * fill, and none of them sets scheduleTime or conflictTip.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.io.Serializable;
import java.util.List;

public class ContactResult implements Serializable {
    /**
     * Defaults to true, so the no-argument and three-argument constructors yield enabled contacts;
     * only setEnable or the six-argument constructor can turn it off.
     */
    private boolean isEnable=true;
    private String conflictTip;
    private List<TimeBean> scheduleTime;
    private String userId;
    private String userName;
    private String userAttribute;
    private String userType;

    /**
     * Starts false; only setHasSelect and the six-argument constructor change it.
     */
    private boolean hasSelect;

    public ContactResult() {

    }

    public String getConflictTip() {
        return conflictTip;
    }

    public List<TimeBean> getScheduleTime() {
        return scheduleTime;
    }

    public String getUserAttribute() {
        return userAttribute;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }


    public boolean isEnable() {
        return isEnable;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setConflictTip(String conflictTip) {
        this.conflictTip = conflictTip;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    public void setScheduleTime(List<TimeBean> scheduleTime) {
        this.scheduleTime = scheduleTime;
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

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * A plain pair of int start and end values with no ordering enforced between them.
     */
    public static class TimeBean implements Serializable {

        private int startTime;

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        private int endTime;

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Leaves userType null and hasSelect false, and keeps isEnable at its default of true.
     */
    public ContactResult(String userId, String userName, String userAttribute) {
        this.userId = userId;
        this.userName = userName;
        this.userAttribute = userAttribute;
    }

    public ContactResult(String userId, String userName, String userAttribute, String userType, boolean hasSelect, boolean isEnable) {
        this.userId = userId;
        this.userName = userName;
        this.userType = userType;
        this.userAttribute = userAttribute;
        this.hasSelect = hasSelect;
        this.isEnable = isEnable;
    }


}
