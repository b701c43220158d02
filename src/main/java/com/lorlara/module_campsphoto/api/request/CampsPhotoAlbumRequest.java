/*
 * Holds the parameters for fetching albums: student, order term, name, month, and the page and
 * page size used for paging. Every field is written and read through a plain setter and getter,
 * with no validation.
 */
package com.lorlara.module_campsphoto.api.request;

/**
 * 获取相册请求
 */
public class CampsPhotoAlbumRequest {

    /**
     * The int fields start at 0 and the String fields at null, so any field that is never set is
     * sent as 0 or null.
     */
    private int currentPage;
    private int month;
    private String name;
    private String orderTermId;
    private int perPage;
    private String studentId;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public String getOrderTermId() {
        return orderTermId;
    }

    public int getPerPage() {
        return perPage;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderTermId(String orderTermId) {
        this.orderTermId = orderTermId;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
