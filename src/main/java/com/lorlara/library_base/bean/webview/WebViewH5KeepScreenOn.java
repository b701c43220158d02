/*
 * Holds a single int switch, isOpen, which is 0 on a fresh instance.
 */
package com.lorlara.library_base.bean.webview;

import java.io.Serializable;

public class WebViewH5KeepScreenOn implements Serializable {
    private int isOpen;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
