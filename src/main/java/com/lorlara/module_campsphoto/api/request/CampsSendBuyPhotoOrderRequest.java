/*
 * Holds the photo ids to buy together with two int codes, pay agency and type, for a photo order.
 * One constructor sets all three fields; the other leaves pay agency unset.
 */
package com.lorlara.module_campsphoto.api.request;

import java.util.List;

/**
 * 购买照片请求类
 */
public class CampsSendBuyPhotoOrderRequest {
     /**
      * Package-private fields; the list reference is stored as given, not copied.
      */
     List<String> photoIds;
    int payAgency;
    int type;

    public CampsSendBuyPhotoOrderRequest(List<String> photoIds, int payAgency, int type) {
        this.photoIds = photoIds;
        this.payAgency = payAgency;
        this.type = type;
    }

    public int getPayAgency() {
        return payAgency;
    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    public int getType() {
        return type;
    }

    public void setPayAgency(int payAgency) {
        this.payAgency = payAgency;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * payAgency is not assigned here, so it stays at the int default 0.
     */
    public CampsSendBuyPhotoOrderRequest(List<String> photoIds, int type) {

        this.photoIds = photoIds;
        this.type = type;
    }
}
