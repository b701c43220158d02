/*
 * Carries one day, in epoch seconds, through EventBus to the class list screen; a value of 0 makes
 * that screen reload without changing its day.
 */
package com.lorlara.module_attendance.bean.event;

public class RefreshAttendanceListEvent {
    private long currentSelectDate;

    public RefreshAttendanceListEvent(long currentSelectDate) {
        this.currentSelectDate = currentSelectDate;
    }

    public long getCurrentSelectDate() {
        return currentSelectDate;
    }

    public void setCurrentSelectDate(long currentSelectDate) {
        this.currentSelectDate = currentSelectDate;
    }
}
