/*
 * Carries a Tencent room id and a user signature as one result; both stay null until set, and
 * nothing here checks or links the two.
 */
package com.lorlara.module_teacher_trtc.api.result;

/**
 * 获取用户签名实体
 */
public class TRTCGetUserSignResult {

    private String tcRoomId; //腾讯roomId
    private String userSig; //用户签名

    public String getTcRoomId() {
        return tcRoomId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setTcRoomId(String tcRoomId) {
        this.tcRoomId = tcRoomId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
