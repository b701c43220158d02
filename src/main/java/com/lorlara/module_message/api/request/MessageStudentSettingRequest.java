/*
 * Pairs an isDisable int with a noticeType int through plain getters and setters; both stay 0
 * until set.
 */
package com.lorlara.module_message.api.request;

public class MessageStudentSettingRequest {

    private int isDisable;
    private int noticeType;

    public int getIsDisable() {
        return isDisable;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}
