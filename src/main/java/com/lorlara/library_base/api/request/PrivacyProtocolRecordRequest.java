/*
 * Pairs a device id string with an integer agreement value; both are plain fields with a getter
 * and setter and no checks.
 */
package com.lorlara.library_base.api.request;

public class PrivacyProtocolRecordRequest {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsAgreed() {
        return isAgreed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsAgreed(int isAgreed) {
        this.isAgreed = isAgreed;
    }

    private int isAgreed;
}
