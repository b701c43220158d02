/*
 * Holds two ids named spaceId and studentId, a directoryId, and four ints (nowPage, perPageCount,
 * orderByType and type), each read and written through a plain getter and setter.
 */
package com.lorlara.module_classspace.api.request;

public class ClassSpaceFileListRequest {
    /**
     * The int fields default to 0 and the String fields to null, so any value not set before the
     * object is read comes back as 0 or null.
     */
    private String directoryId;
    private int nowPage;
    private int orderByType;
    private int perPageCount;
    private String spaceId;
    private String studentId;
    private int type;

    public String getDirectoryId() {
        return directoryId;
    }

    public int getNowPage() {
        return nowPage;
    }

    public int getOrderByType() {
        return orderByType;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getType() {
        return type;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setOrderByType(int orderByType) {
        this.orderByType = orderByType;
    }

    public void setPerPageCount(int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
