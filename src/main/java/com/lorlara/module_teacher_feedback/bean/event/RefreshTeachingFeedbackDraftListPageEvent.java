package com.lorlara.module_teacher_feedback.bean.event;

/**
 * 刷新 草稿箱列表 页面
 */
public class RefreshTeachingFeedbackDraftListPageEvent {
}
