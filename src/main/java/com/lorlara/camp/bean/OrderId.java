package com.lorlara.camp.bean;

// AUTO
public class OrderId implements java.io.Serializable {
    /**
     * Mutable id holder.
     */
    private String id;
    /**
     * Returns this typed as Object, so a chained call needs a cast back to OrderId.
     */
    public Object setId(String a0) { this.id = a0; return this; }
    public String getId() { return id; }
}

