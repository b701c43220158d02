/*
 * Pairs two flags controlling save-draft behaviour. Both must be supplied up front, because the
 * only constructor takes both, though setters can change them later.
 */
package com.lorlara.module_teacher_feedback.bean;

public class TeachingFeedbackSaveDraftBean {

    private boolean isBackToClose;//是否返回前关闭
    private boolean need;//是否需要保存草稿箱

    public boolean isBackToClose() {
        return isBackToClose;
    }

    public void setBackToClose(boolean backToClose) {
        isBackToClose = backToClose;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    /**
     * There is no no-argument constructor, so every caller must decide both flags when creating
     * the bean.
     */
    public TeachingFeedbackSaveDraftBean(boolean isBackToClose, boolean need) {
        this.isBackToClose = isBackToClose;
        this.need = need;
    }
}
