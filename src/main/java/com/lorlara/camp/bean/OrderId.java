/*
 * Wraps one order id as a request body; setId returns this.
 */
package com.lorlara.camp.bean;

// AUTO
public class OrderId implements java.io.Serializable {
    private String id;
    public Object setId(String id) { this.id = id; return this; }
    public String getId() { return id; }
}

