/*
 * Pairs an int type with a string value. It is built empty, or with both values at once through
 * the two-argument constructor.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class NoteCourseTypeBean implements Serializable {
    /**
     * Stays 0 when the no-arg constructor is used and no setter follows.
     */
    private int type;
    private String value;

    public NoteCourseTypeBean() {
    }

    public NoteCourseTypeBean(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
