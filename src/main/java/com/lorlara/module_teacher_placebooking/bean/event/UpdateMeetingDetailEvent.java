/*
 * Marker class with no fields; subscribers react to its type alone.
 */
package com.lorlara.module_teacher_placebooking.bean.event;

public class UpdateMeetingDetailEvent {

    /**
     * 刷新会议详情
     */
    public UpdateMeetingDetailEvent() {
    }
}
