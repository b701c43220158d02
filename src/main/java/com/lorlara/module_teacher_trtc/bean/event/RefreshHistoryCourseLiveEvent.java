package com.lorlara.module_teacher_trtc.bean.event;

/**
 * 刷新历史直播课
 */
public class RefreshHistoryCourseLiveEvent {
}
