/*
 * Marker class with no fields; subscribers react to its type alone.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

/**
 * 刷新日程列表
 */
public class RefreshScheduleListEvent {

    public RefreshScheduleListEvent() {
    }


}
