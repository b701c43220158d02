/*
 * Both fields are set only by the two-argument constructor. The no-argument form leaves
 * onlyRefreshClassMoment false and classMomentType 0, so the event does not ask for a class-only
 * refresh.
 */
package com.lorlara.module_moment.bean.event;

/**
 * 需要刷新家长圈列表；onlyRefreshClassMoment 时只刷新班级圈，并切换到 classMomentType
 */
public class RefreshMomentListEvent {

    private boolean onlyRefreshClassMoment;
    private int classMomentType;

    public RefreshMomentListEvent() {
    }

    public RefreshMomentListEvent(boolean onlyRefreshClassMoment, int classMomentType) {
        this.onlyRefreshClassMoment = onlyRefreshClassMoment;
        this.classMomentType = classMomentType;
    }

    public boolean isOnlyRefreshClassMoment() {
        return onlyRefreshClassMoment;
    }

    public int getClassMomentType() {
        return classMomentType;
    }
}
