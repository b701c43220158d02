/*
 * Holds ten fields: a campus name, a photo string, an int clockTime and clockType, a
 * clockTypeName, the relation, student and user names, an int updateTime and a userId. Every field
 * has a plain getter and setter with no conversion or checks. An unset string reads null and an
 * unset int reads 0, so a 0 time cannot be told apart from a missing one.
 */
package com.lorlara.module_message.api.result;

public class MessageClockInDetailResult {

    private String campusName;
    private String clockPhoto;
    /**
     * Stored as an int, so it can only hold values within the 32-bit signed range, unlike the long
     * times in some other result classes here.
     */
    private int clockTime;
    private int clockType;
    private String clockTypeName;
    private String relationName;
    private String studentName;
    /**
     * Also an int, so it has the same 32-bit range as clockTime.
     */
    private int updateTime;
    private String userId;
    private String userName;

    public String getCampusName() {
        return campusName;
    }

    public String getClockPhoto() {
        return clockPhoto;
    }

    public int getClockTime() {
        return clockTime;
    }

    public int getClockType() {
        return clockType;
    }

    public String getClockTypeName() {
        return clockTypeName;
    }

    public String getRelationName() {
        return relationName;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setClockPhoto(String clockPhoto) {
        this.clockPhoto = clockPhoto;
    }

    public void setClockTime(int clockTime) {
        this.clockTime = clockTime;
    }

    public void setClockType(int clockType) {
        this.clockType = clockType;
    }

    public void setClockTypeName(String clockTypeName) {
        this.clockTypeName = clockTypeName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
