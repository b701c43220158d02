/*
 * An event that carries an optional home page value; whether a home page is present is derived
 * from that value.
 */
package com.lorlara.module_main.bean.event;

import android.text.TextUtils;

public class RefreshMainActivityEvent {

    private boolean isHasHomePage;
    private String homePage;

    public RefreshMainActivityEvent ( String homePage) {
        this.homePage = homePage;
    }

    public RefreshMainActivityEvent() {
    }

    public String getHomePage() {
        return homePage;
    }

    /**
     * Computed from homePage on each call, not read from a field: null or "" give false, and "x"
     * gives true.
     */
    public boolean isHasHomePage() {
        return !TextUtils.isEmpty(homePage);
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }
}
