/*
 * Flat region row with a serial and a name, both settable, so a row can be built in code.
 */
package com.lorlara.module_classregister.bean;

/**
 * A row of the region list.
 */
public class CityBean {
    private String serial;
    private String name;

    public String getSerial() { return serial; }
    public void setSerial(String serial) { this.serial = serial; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
