/*
 * Pairs an int type with a string number, and offers only getters.
 */
package com.lorlara.camp.bean;

// AUTO
public class IdentityType implements java.io.Serializable {
    private int type;
    private String no;
    public int getType() { return type; }
    public String getNo() { return no; }
}

