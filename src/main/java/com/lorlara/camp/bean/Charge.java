/*
 * Wraps one string payload, data, and exposes it only through a getter.
 */
package com.lorlara.camp.bean;

// AUTO
public class Charge implements java.io.Serializable {
    private String data;
    public String getData() { return data; }
}

