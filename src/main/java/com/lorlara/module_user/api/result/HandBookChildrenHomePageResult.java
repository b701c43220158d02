/*
 * Has the same three fields and accessors as ChildrenHomePageResult, an int access flag and String
 * homePage and logo, kept as a separate type; values are stored and returned without checks.
 */
package com.lorlara.module_user.api.result;

public class HandBookChildrenHomePageResult {


    private int hasPower;// 是否有访问主页权限
    private String homePage;// 主页地址
    private String logo;// logo地址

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
