// Stand-in for WheelPicker (not served): a named area of the address data.
package cn.qqtheme.framework.entity;

public abstract class Area implements java.io.Serializable {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
