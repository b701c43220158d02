/*
 * Holds an id and the two int ban flags, isBanRaiseHands and isBanned, the same subset of fields
 * that TRTCLiveDetailResult also carries; they start as null or 0.
 */
package com.lorlara.module_trtc.api.result;

public class TRTCLiveSettingResult {

    private String id;
    private int isBanRaiseHands;
    private int isBanned;

    public String getId() {
        return id;
    }

    public int getIsBanRaiseHands() {
        return isBanRaiseHands;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBanRaiseHands(int isBanRaiseHands) {
        this.isBanRaiseHands = isBanRaiseHands;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }
}
