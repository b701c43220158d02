/*
 * Asks for one page of a student's moment messages by offset paging: startIndex marks where the
 * page begins and perPageCount sets its size. All three ints read 0 when unset. momentType is an
 * int here, though MomentListRequest keeps it as a String.
 */
package com.lorlara.module_moment.api.request;

public class MomentMessageListRequest {

    private String studentId;
    private int momentType;
    private int startIndex;
    private int perPageCount;

    public int getMomentType() {
        return momentType;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setMomentType(int momentType) {
        this.momentType = momentType;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
