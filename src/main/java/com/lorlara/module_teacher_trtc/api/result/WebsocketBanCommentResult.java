/*
 * Carries one boolean ban switch for comments, false until setBan(true) is called.
 */
package com.lorlara.module_teacher_trtc.api.result;

/**
 * socket禁止评论广播
 */
public class WebsocketBanCommentResult {

    private boolean isBan;

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }
}
