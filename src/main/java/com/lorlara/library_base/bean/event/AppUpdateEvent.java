package com.lorlara.library_base.bean.event;

public class AppUpdateEvent {
    private boolean isGetUpdateSuccess=true;
    private boolean hasNewVersion=false;

    public AppUpdateEvent(boolean isGetUpdateSuccess, boolean hasNewVersion) {
        this.isGetUpdateSuccess = isGetUpdateSuccess;
        this.hasNewVersion = hasNewVersion;
    }

    public boolean isGetUpdateSuccess() {
        return isGetUpdateSuccess;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setGetUpdateSuccess(boolean getUpdateSuccess) {
        isGetUpdateSuccess = getUpdateSuccess;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public AppUpdateEvent(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }
}
