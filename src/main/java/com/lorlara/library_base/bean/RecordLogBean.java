/*
 * Records one logged action as an action string, an int type, an optional ExtraInfoBean and a long
 * time. All four can be set at once through the four-argument constructor, or one by one after the
 * no-arg constructor.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class RecordLogBean implements Serializable {
    private String action;
    private int type;
    /**
     * Holds the reference it is given, not a copy, so later changes to that ExtraInfoBean show up
     * here. The value may be null.
     */
    private ExtraInfoBean extraInfo;
    private long time;

    public RecordLogBean() {
    }

    public RecordLogBean(String action, int type, ExtraInfoBean extraInfo, long time) {
        this.action = action;
        this.type = type;
        this.extraInfo = extraInfo;
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
