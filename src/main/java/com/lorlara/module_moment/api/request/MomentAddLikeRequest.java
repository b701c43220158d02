/*
 * Carries the moment id, the student id and an int status for a like action. Status reads 0 when
 * never set, and no values for it are defined here.
 */
package com.lorlara.module_moment.api.request;

public class MomentAddLikeRequest {
    
    private String momentId;
    private int status;
    private String studentId;
    
    public String getMomentId () {
        return momentId;
    }
    
    public int getStatus () {
        return status;
    }
    
    public String getStudentId () {
        return studentId;
    }
    
    public void setMomentId (String momentId) {
        this.momentId = momentId;
    }
    
    public void setStatus (int status) {
        this.status = status;
    }
    
    public void setStudentId (String studentId) {
        this.studentId = studentId;
    }
}
