/*
 * Holds six fields: a card number, an int clockTime, a device name, an id, a position and a title,
 * each through a plain getter and setter with no checks. Strings read null and clockTime reads 0
 * until set.
 */
package com.lorlara.module_message.api.result;

public class MessageStudentIncomingDetailResult {

    private String cardNo;
    /**
     * An int, limited to the 32-bit signed range like clockTime in MessageClockInDetailResult.
     */
    private int clockTime;
    private String deviceName;
    private String id;
    private String position;
    private String title;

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
