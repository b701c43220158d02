/*
 * Holds a photo order's id and its int pay status, read and written through plain accessors.
 */
package com.lorlara.module_campsphoto.api.result;

/**
 * 照片订单详情
 */
public class CampsPhotoOrderDetailResult {

    private String id;
    private int payStatus;

    public String getId() {
        return id;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
