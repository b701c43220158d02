/*
 * Holds an int hasPower flag and two strings, homePage and logo, through plain getters and
 * setters; no value is checked, so unset strings are null and hasPower is 0.
 */
package com.lorlara.module_message.api.result;

public class MessageChildrenHomePageResult {

    private int hasPower;
    private String homePage;
    private String logo;

    public int getHasPower() {
        return hasPower;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getLogo() {
        return logo;
    }

    public void setHasPower(int hasPower) {
        this.hasPower = hasPower;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
