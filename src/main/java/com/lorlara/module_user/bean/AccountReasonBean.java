/*
 * Holds a reason's text and a Boolean checked flag; both fields can be changed through setters
 * after construction.
 */
package com.lorlara.module_user.bean;

/**
 * desc : 账号注销原因
 */
public class AccountReasonBean {
    private Boolean isChecked;
    private String content;

    public AccountReasonBean(Boolean isChecked, String content) {
        this.isChecked = isChecked;
        this.content = content;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public String getContent() {
        return content;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Leaves isChecked null, so getChecked returns null rather than false until setChecked is
     * called.
     */
    public AccountReasonBean(String content) {
        this.content = content;
    }
}
