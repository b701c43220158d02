/*
 * Holds one page of camps: the Camp list plus an int lastPage.
 */
package com.lorlara.camp.bean;

// AUTO
public class OutdoorCamp implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.Camp> camps;
    private int lastPage;
    public java.util.List<com.lorlara.camp.bean.Camp> getCamps() { return camps; }
    public int getLastPage() { return lastPage; }
}

