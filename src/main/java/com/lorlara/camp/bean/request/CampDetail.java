/*
 * Request body that names one camp by id; Gson sends the id under the key CampId, with a capital
 * C.
 */
package com.lorlara.camp.bean.request;

import com.google.gson.annotations.SerializedName;

public class CampDetail {
    @SerializedName("CampId")
    private String campId;

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }
}
