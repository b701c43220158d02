package com.lorlara.library_base.bean.event;

/**
 * 提交教学反馈之后刷新课程反馈列表
 */
public class RefreshTeachingFeedbackListEvent {
}
