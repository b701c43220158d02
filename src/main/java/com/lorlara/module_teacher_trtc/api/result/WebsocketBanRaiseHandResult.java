/*
 * Carries one boolean ban switch for raising hands, false until setBan(true) is called.
 */
package com.lorlara.module_teacher_trtc.api.result;

/**
 * socket禁止举手
 */
public class WebsocketBanRaiseHandResult {

    private boolean isBan;

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }
}
