/*
 * Holds one boolean flag, false by default, written by setBan and read by isBan.
 */
package com.lorlara.module_trtc.api.result;

public class WebsocketBanRaiseHandResult {

    private boolean isBan;

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }
}
