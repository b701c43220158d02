/*
 * Wraps one camper id with no getter, so only a field-reading serializer sees it.
 */
package com.lorlara.camp.bean.request;

public class Camper {
    private String id;
    public Camper(String id) {
        this.id = id;
    }
}
