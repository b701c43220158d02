/*
 * Request body that attaches campers, by id, to an existing order; Gson writes the two fields
 * under the keys CamperList and OrderId.
 */
package com.lorlara.camp.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddCamperToOrder {
    /**
     * Sent as a JSON array of id strings; with Gson's default settings, a null list is left out of
     * the output.
     */
    @SerializedName("CamperList")
    private List<String> camperIds;

    @SerializedName("OrderId")
    private String orderId;


    public List<String> getCamperIds() {
        return camperIds;
    }

    public void setCamperIds(List<String> camperIds) {
        this.camperIds = camperIds;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
