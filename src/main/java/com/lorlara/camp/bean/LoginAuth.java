/*
 * Wraps a single auth string, which can only be read through its getter.
 */
package com.lorlara.camp.bean;

// AUTO
public class LoginAuth implements java.io.Serializable {
    private String auth;
    public String getAuth() { return auth; }
}

