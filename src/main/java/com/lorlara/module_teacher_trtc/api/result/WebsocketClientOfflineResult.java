/*
 * Wraps one TRTCChattingBean for a user leaving; the field is null until set, and the getter
 * returns that same object.
 */
package com.lorlara.module_teacher_trtc.api.result;

import com.lorlara.module_teacher_trtc.bean.TRTCChattingBean;

/**
 * 用户离开
 */
public class WebsocketClientOfflineResult {

    private TRTCChattingBean mTRTCChattingBean;

    public TRTCChattingBean getTRTCChattingBean() {
        return mTRTCChattingBean;
    }

    public void setTRTCChattingBean(TRTCChattingBean TRTCChattingBean) {
        mTRTCChattingBean = TRTCChattingBean;
    }
}
