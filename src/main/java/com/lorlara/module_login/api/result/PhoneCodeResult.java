package com.lorlara.module_login.api.result;

/**
 * One country/area calling code of the picker: the code without "+", the area's name, and whether it is the one in use.
 */
public class PhoneCodeResult {

    private String phoneCode;
    private String areaName;
    /**
     * selected is set only in the constructor and has no getter, so it never changes after
     * creation.
     */
    private boolean selected;

    public PhoneCodeResult(String phoneCode, String areaName, boolean selected) {
        this.phoneCode = phoneCode;
        this.areaName = areaName;
        this.selected = selected;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
