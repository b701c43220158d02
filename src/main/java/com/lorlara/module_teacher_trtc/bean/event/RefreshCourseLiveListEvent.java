package com.lorlara.module_teacher_trtc.bean.event;

/**
 * 刷新直播课列表
 */
public class RefreshCourseLiveListEvent {
}
