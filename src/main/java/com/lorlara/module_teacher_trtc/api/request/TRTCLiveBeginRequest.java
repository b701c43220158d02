/*
 * Bean pairing an id string with an int proportionType, which stays 0 if setProportionType is
 * never called.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCLiveBeginRequest {
    private String id;
    private int proportionType;

    public String getId() {
        return this.id;
    }

    public int getProportionType() {
        return this.proportionType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProportionType(int proportionType) {
        this.proportionType = proportionType;
    }
}
