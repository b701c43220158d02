/*
 * Holds the id of one moment whose detail is requested. The accessors are named getMomentId and
 * setMomentId, but they read and write the field momentsId.
 */
package com.lorlara.module_moment.api.request;

public class MomentDetailRequest {
    
    private String momentsId;
    
    public String getMomentId () {
        return momentsId;
    }
    
    public void setMomentId (String momentsId) {
        this.momentsId = momentsId;
    }
}
