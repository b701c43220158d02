/*
 * Wraps a single TRTCChattingBean reference that is null until set; the getter returns that same
 * object, so edits made through it affect this holder.
 */
package com.lorlara.module_trtc.api.result;

import com.lorlara.module_trtc.bean.TRTCChattingBean;

public class WebsocketClientOfflineResult {

    private TRTCChattingBean mTRTCChattingBean;

    public TRTCChattingBean getTRTCChattingBean() {
        return mTRTCChattingBean;
    }

    public void setTRTCChattingBean(TRTCChattingBean TRTCChattingBean) {
        this.mTRTCChattingBean = TRTCChattingBean;
    }
}
