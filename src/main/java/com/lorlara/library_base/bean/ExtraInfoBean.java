/*
 * Pairs a name string with a value string. RecordLogBean holds one of these as its extra info.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;

public class ExtraInfoBean implements Serializable {
    private String name;
    private String value;

    public ExtraInfoBean() {
    }

    /**
     * Sets both fields in one call, whereas the no-arg constructor leaves them null.
     */
    public ExtraInfoBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
