/*
 * Holds an update check's answer: an apk url, a new version, an update description and three int
 * values, forceUpdate, isUpdate and popup. It has no logic of its own; deciding what to do from
 * these values is left to callers.
 */
package com.lorlara.library_base.api.result;

public class AppUpdateResult {

    private String apkUrl;
    /**
     * forceUpdate, isUpdate and popup are ints rather than booleans, so an unset one reads as 0.
     */
    private int forceUpdate;
    private int isUpdate;
    private String newVersion;
    private int popup;
    private String updateDesc;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public int getPopup() {
        return popup;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }
}
