/*
 * Marker class with no fields; subscribers react to its type alone.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

/**
 * 刷新日程详情
 */
public class UpdateScheduleDetailEvent {

    public UpdateScheduleDetailEvent() {
    }
}
