/*
 * Carries the single handbook id for a delete call, which stays null until setHandbookId is
 * called.
 */
package com.lorlara.module_handbook.api.request;

public class HandBookDeleteRequest {

    private String handbookId;

    public String getHandbookId() {
        return handbookId;
    }

    public void setHandbookId(String handbookId) {
        this.handbookId = handbookId;
    }
}
