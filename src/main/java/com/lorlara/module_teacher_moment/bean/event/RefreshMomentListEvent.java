/*
 * Carries no data; posting an instance is itself the whole signal.
 */
package com.lorlara.module_teacher_moment.bean.event;

/**
 * 需要刷新家长圈列表
 */
public class RefreshMomentListEvent {
    public RefreshMomentListEvent() {

    }
}
