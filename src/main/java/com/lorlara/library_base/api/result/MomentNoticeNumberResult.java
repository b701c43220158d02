/*
 * Result holding two separate counts, noticeNumber and totalNumber, and an avatar string. The
 * counts are ints stored as given, and nothing here checks one against the other.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class MomentNoticeNumberResult implements Serializable {
    private int noticeNumber;
    private String avatar;
    private int totalNumber;

    public int getNoticeNumber() {
        return noticeNumber;
    }

    public void setNoticeNumber(int noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
