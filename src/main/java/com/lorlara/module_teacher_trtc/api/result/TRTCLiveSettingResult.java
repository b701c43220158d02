/*
 * Holds the comment and raise-hand switches for one session id as ints, not booleans; both read 0
 * until set, and this class accepts any int value for them.
 */
package com.lorlara.module_teacher_trtc.api.result;

/**
 * 云直播设置
 */
public class TRTCLiveSettingResult {

    private String id;
    private int isBanRaiseHands;//禁止举手
    private int isBanned;//禁止评论

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBanRaiseHands() {
        return isBanRaiseHands;
    }

    public void setIsBanRaiseHands(int isBanRaiseHands) {
        this.isBanRaiseHands = isBanRaiseHands;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }
}
