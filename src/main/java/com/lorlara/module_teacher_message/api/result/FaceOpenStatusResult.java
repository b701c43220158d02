/*
 * Holds one face open-status record: an availability code, campus name, createTime and device
 * name, each with a plain getter and setter and no checks.
 */
package com.lorlara.module_teacher_message.api.result;

public class FaceOpenStatusResult {
    private int availability;//记录状态
    private String campusName;//校区名称
    /**
     * createTime is an int here, while the same-named field in FaceReviewStatusResult and
     * MessageFaceOpenStatusResult is a long.
     */
    private int createTime;//申请时间
    private String deviceName;//设备名称

    public int getAvailability() {
        return availability;
    }

    public String getCampusName() {
        return campusName;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
