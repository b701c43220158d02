/*
 * Wraps a list of Camper objects, and the list stays null until it is filled.
 */
package com.lorlara.camp.bean;

// AUTO
public class Campers implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.Camper> campers;
    public java.util.List<com.lorlara.camp.bean.Camper> getCampers() { return campers; }
}

