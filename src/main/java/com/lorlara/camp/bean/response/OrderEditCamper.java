/*
 * Response holding an order's campers, read from the CamperList key. The setter's parameter is
 * named camperList but fills the campers field.
 */
package com.lorlara.camp.bean.response;

import com.google.gson.annotations.SerializedName;
import com.lorlara.camp.bean.CamperDetail;

import java.util.List;

public class OrderEditCamper {
    @SerializedName("CamperList")
    private List<CamperDetail> campers;

    public List<CamperDetail> getCampers() {
        return campers;
    }

    public void setCampers(List<CamperDetail> camperList) {
        this.campers = camperList;
    }
}
