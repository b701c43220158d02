/*
 * Request bean that picks out a camper within an order by order id, camper id and camp id. There
 * is no constructor and no check, so any id left unset stays null and, under Gson's default
 * settings, is dropped from the JSON.
 */
package com.lorlara.camp.bean.request;

public class GetCamperInOrder {
    private String orderId;
    private String camperId;
    private String campId;

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCamperId() {
        return camperId;
    }

    public void setCamperId(String camperId) {
        this.camperId = camperId;
    }
}
