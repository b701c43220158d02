package com.lorlara.library_base.bean.event;

/**
 * 用于老师点击某个课程后的作业列表（不是首页）刷新此课程下得作业列表
 */
public class RefreshCourseHomeworkListEvent {
    private boolean isOnRefreshHomeworkList=false;

    public RefreshCourseHomeworkListEvent() {
    }

    public boolean isOnRefreshHomeworkList() {
        return isOnRefreshHomeworkList;
    }

    public void setOnRefreshHomeworkList(boolean onRefreshHomeworkList) {
        isOnRefreshHomeworkList = onRefreshHomeworkList;
    }

    public RefreshCourseHomeworkListEvent(boolean isOnRefreshHomeworkList) {
        this.isOnRefreshHomeworkList = isOnRefreshHomeworkList;
    }
}
