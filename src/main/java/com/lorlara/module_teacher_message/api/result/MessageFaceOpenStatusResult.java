/*
 * Holds one face open-status record with the same first four fields as FaceOpenStatusResult,
 * except that createTime is a long here. It adds an isStudent flag and a name. Each field is a
 * plain value with a getter and setter and no validation.
 */
package com.lorlara.module_teacher_message.api.result;

public class MessageFaceOpenStatusResult {

    private int availability;
    private String campusName;
    private long createTime;
    private String deviceName;
    /**
     * isStudent is an int rather than a boolean, so whatever int value is set is kept exactly as
     * given.
     */
    private int isStudent;
    private String name;

    public int getAvailability() {
        return availability;
    }

    public String getCampusName() {
        return campusName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getIsStudent() {
        return isStudent;
    }

    public String getName() {
        return name;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIsStudent(int isStudent) {
        this.isStudent = isStudent;
    }

    public void setName(String name) {
        this.name = name;
    }
}
