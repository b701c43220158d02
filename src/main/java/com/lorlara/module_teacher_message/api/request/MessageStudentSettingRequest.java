/*
 * Carries two int settings, isDisable and noticeType, for a student message setting request; both
 * stay 0 until set.
 */
package com.lorlara.module_teacher_message.api.request;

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
