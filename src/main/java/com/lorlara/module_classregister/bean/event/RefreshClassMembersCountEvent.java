package com.lorlara.module_classregister.bean.event;

/**
 * The new number of teachers (teacher true) or students of the current class.
 */
public class RefreshClassMembersCountEvent {
    /**
     * count is the full new total, not a change. teacher false means the student count.
     */
    private boolean teacher;
    private int count;

    public RefreshClassMembersCountEvent(boolean teacher, int count) {
        this.teacher = teacher;
        this.count = count;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public int getCount() {
        return count;
    }
}
