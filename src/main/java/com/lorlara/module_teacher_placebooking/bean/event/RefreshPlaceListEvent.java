/*
 * Marker class with no fields; subscribers react to its type alone.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

/**
 * 刷新场地列表
 */
public class RefreshPlaceListEvent {

    public RefreshPlaceListEvent() {
    }
}
