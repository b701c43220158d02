/*
 * Holds a home page reply: an int access flag plus String homePage and logo values, each returned
 * exactly as set. The flag is an int, not a boolean, and defaults to 0.
 */
package com.lorlara.module_user.api.result;

public class ChildrenHomePageResult {

    private int hasPower;// 是否有访问主页权限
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
