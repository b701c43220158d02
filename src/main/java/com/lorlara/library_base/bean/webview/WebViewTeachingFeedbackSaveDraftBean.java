/*
 * Carries two flags: whether leaving the screen closes it and whether a draft is saved.
 */
package com.lorlara.library_base.bean.webview;

public class WebViewTeachingFeedbackSaveDraftBean {

    /**
     * 是否退出关闭界面
     */
    private boolean isBackToClose;
    /**
     * 是否保存草稿
     */
    private boolean need;

    /**
     * The only constructor, so both flags must be chosen up front; no defaults apply.
     */
    public WebViewTeachingFeedbackSaveDraftBean(boolean isBackToClose, boolean need) {
        this.isBackToClose = isBackToClose;
        this.need = need;
    }

    public boolean isBackToClose() {
        return isBackToClose;
    }

    public boolean isNeed() {
        return need;
    }

    /**
     * Writes isBackToClose; the setter name drops the is prefix.
     */
    public void setBackToClose(boolean backToClose) {
        isBackToClose = backToClose;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

}
