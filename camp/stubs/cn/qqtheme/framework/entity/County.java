// Stand-in for WheelPicker (not served): a county of the address data.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
