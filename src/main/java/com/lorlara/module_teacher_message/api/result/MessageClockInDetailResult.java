/*
 * Holds the details of one clock-in record: the account and the parent and student names involved,
 * the campus, a photo reference, and the time and type of the clock-in. Values go in through
 * setters and come back unchanged from getters, with no validation.
 */
package com.lorlara.module_teacher_message.api.result;

public class MessageClockInDetailResult {
    private String campusName;//校区名称
    private String clockPhoto;//打卡照片
    /**
     * clockTime and updateTime are ints, unlike the long createTime in some other result classes,
     * so neither can hold a value above 2,147,483,647.
     */
    private int clockTime;//打卡时间
    /**
     * clockType holds a numeric code and clockTypeName its text; nothing here keeps the two in
     * step.
     */
    private int clockType;//打卡类型
    private String clockTypeName;//打卡类型名称
    private String relationName;//家长姓名
    private String studentName;//学员姓名
    private int updateTime;//更新时间
    /**
     * userId and userName identify the account behind the record, separately from the relationName
     * and studentName fields.
     */
    private String userId;//用户id
    private String userName;//用户名称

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
