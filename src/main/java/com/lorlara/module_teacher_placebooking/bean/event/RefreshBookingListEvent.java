/*
 * Marker class with no fields; subscribers react to its type alone.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

public class RefreshBookingListEvent {

    /**
     * 刷新预定列表
     */
    public RefreshBookingListEvent() {
    }
}
