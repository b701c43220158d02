/*
 * Plain data holder for the values a child account's home page needs: a customer phone, a power
 * flag kept as an int, the home page, and a logo. Its getters and setters do no checks.
 */
package com.lorlara.module_main.api.result;

/**
 * 获取子帐号home_page必要参数
 */
public class ChildrenHomePageResult {

    private String customerPhone;
    /**
     * An int rather than a boolean, so it reads 0 until it is set.
     */
    private int hasPower;
    private String homePage;
    private String logo;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public int getHasPower() {
        return hasPower;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getLogo() {
        return logo;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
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
