/*
 * Wraps the single momentsId that names the moment to delete. It is null until setMomentsId is
 * called.
 */
package com.lorlara.module_moment.api.request;

public class MomentDeleteRequest {
    
    private String momentsId;
    
    public String getMomentsId () {
        return momentsId;
    }
    
    public void setMomentsId (String momentsId) {
        this.momentsId = momentsId;
    }
}
