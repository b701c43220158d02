package com.lorlara.module_user.api.request;

/**
 * The parent's area, province and city joined (app/v1/user/setarea).
 */
public class UpdateUserAreaRequest {

    /**
     * Stores the already joined string; no joining happens here.
     */
    private String area;

    public void setArea(String area) {
        this.area = area;
    }
}
