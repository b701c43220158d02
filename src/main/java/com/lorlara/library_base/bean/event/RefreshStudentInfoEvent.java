package com.lorlara.library_base.bean.event;

/**
 * 刷新学生信息的事件
 */
public class RefreshStudentInfoEvent {
}
