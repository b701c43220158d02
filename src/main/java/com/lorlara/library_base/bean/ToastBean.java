/*
 * Holds a text string and an int sec value. Both are set separately and neither is checked.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class ToastBean implements Serializable {
    private int sec;
    private String text;

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
