/*
 * Carries two strings, userSig and tcRoomId, each null until its setter runs; the room id is held
 * as a String, not as a number.
 */
package com.lorlara.module_trtc.api.result;

//获取腾讯sig和房间号
public class TRTCGetUserSignResult {

    private String userSig;
    private String tcRoomId;

    public String getUserSig() {
        return userSig;
    }

    public String getTcRoomId() {
        return tcRoomId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setTcRoomId(String tcRoomId) {
        this.tcRoomId = tcRoomId;
    }
}
