/*
 * Wraps a single raw arrType list; the setter stores the caller's reference and the getter returns
 * it unchanged.
 */
package com.lorlara.module_message.api.request;

import java.util.ArrayList;

public class MessageVSchoolRequest {

    private ArrayList arrType;

    public ArrayList getArrType() {
        return arrType;
    }

    public void setArrType(ArrayList arrType) {
        this.arrType = arrType;
    }
}
