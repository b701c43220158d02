package com.lorlara.module_teacher_trtc.bean.event;

/**
 * 刷新直播课详情
 */
public class RefreshCourseLiveDetailEvent {
}
