/*
 * Read-only school data with province, city and district names; select is the only field that can
 * change.
 */
package com.lorlara.module_classregister.api.result;

/**
 * A school in the school lists; initial is its index letter.
 */
public class SchoolListResult {
    private String id;
    private String name;
    private String initial;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * select is the one field a screen can change, and it marks a row as chosen.
     */
    private boolean select;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getInitial() { return initial; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getDistrictName() { return districtName; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
