package com.lorlara.module_campsphoto.api.request;

/**
 * Asks for the pay status of one photo order.
 */
public class CampsCheckPhotoOrderRequest {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
