/*
 * Holds one boolean, false until setBan is called, and read back through isBan.
 */
package com.lorlara.module_trtc.api.result;

//禁言状态
public class WebsocketBanCommentResult {

    private boolean isBan;

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }
}
