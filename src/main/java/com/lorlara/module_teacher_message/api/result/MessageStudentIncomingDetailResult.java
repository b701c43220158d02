/*
 * Holds one student attendance record: the card used, clock time, device, an id, position and a
 * title, each with a plain getter and setter.
 */
package com.lorlara.module_teacher_message.api.result;

public class MessageStudentIncomingDetailResult {
    private String cardNo;//考勤卡
    /**
     * An int, so no value above 2,147,483,647 can be stored here.
     */
    private int clockTime;//考勤时间
    private String deviceName;//设备名称
    /**
     * Record identifier, held as a String like the ids in the other result classes.
     */
    private String id;
    private String position;//位置
    private String title;//考勤标题

    public String getCardNo() {
        return cardNo;
    }

    public int getClockTime() {
        return clockTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setClockTime(int clockTime) {
        this.clockTime = clockTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
