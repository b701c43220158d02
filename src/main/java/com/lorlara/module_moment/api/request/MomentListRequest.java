/*
 * Carries the filter and paging values for fetching a student's moments: a momentType string, an
 * int month, and the page markers currentPage and prePage. Both page markers are kept as strings,
 * while MomentListResult reports currentPage as an int.
 */
package com.lorlara.module_moment.api.request;

public class MomentListRequest {
    
    private String studentId;
    private String momentType;
    /**
     * Unlike the other fields, month is a primitive, so it reads 0 rather than null when never
     * set.
     */
    private int month;
    private String currentPage;
    private String prePage;
    
    public String getCurrentPage () {
        return currentPage;
    }
    
    public String getMomentType () {
        return momentType;
    }
    
    public int getMonth () {
        return month;
    }
    
    public String getPrePage () {
        return prePage;
    }
    
    public String getStudentId () {
        return studentId;
    }
    
    public void setCurrentPage (String currentPage) {
        this.currentPage = currentPage;
    }
    
    public void setMomentType (String momentType) {
        this.momentType = momentType;
    }
    
    public void setMonth (int month) {
        this.month = month;
    }
    
    public void setPrePage (String prePage) {
        this.prePage = prePage;
    }
    
    public void setStudentId (String studentId) {
        this.studentId = studentId;
    }
}
