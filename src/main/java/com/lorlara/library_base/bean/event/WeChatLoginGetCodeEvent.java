package com.lorlara.library_base.bean.event;

//   微信登录后发送的事件
public class WeChatLoginGetCodeEvent {

    public WeChatLoginGetCodeEvent() {
    }

    private boolean isGetCodeSuccess;
    private String code;

    public String getCode() {
        return code;
    }

    public boolean isGetCodeSuccess() {
        return isGetCodeSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGetCodeSuccess(boolean getCodeSuccess) {
        isGetCodeSuccess = getCodeSuccess;
    }

    public WeChatLoginGetCodeEvent(boolean isGetCodeSuccess, String code) {
        this.isGetCodeSuccess = isGetCodeSuccess;
        this.code = code;
    }
}
