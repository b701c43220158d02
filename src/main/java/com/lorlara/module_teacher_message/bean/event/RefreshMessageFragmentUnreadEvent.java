/*
 * Event carrying one conversation's target id and its unread count, both set through setters.
 */
package com.lorlara.module_teacher_message.bean.event;

public class RefreshMessageFragmentUnreadEvent {

    private String targetId;
    /**
     * 0 until setUnreadCount is called; targetId stays null until set.
     */
    private int unreadCount;

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
