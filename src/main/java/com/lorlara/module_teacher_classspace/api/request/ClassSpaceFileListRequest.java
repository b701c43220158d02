/*
 * Holds the parameters for a paged listing of files in a class space: the space and directory IDs,
 * a page number, a page size, an ordering code and a type code. The setters store values
 * unchanged.
 */
package com.lorlara.module_teacher_classspace.api.request;

public class ClassSpaceFileListRequest {
    private String directoryId;
    /**
     * Unset int fields stay 0, and nothing here rejects zero or negative page values.
     */
    private int nowPage;
    private int orderByType;
    private int perPageCount;
    private String spaceId;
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

    public void setType(int type) {
        this.type = type;
    }
}
