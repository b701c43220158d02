/*
 * Carries what is needed to change who can see an existing moment: the moment's momentsId, the new
 * visibleRange, and the studentId and classId. visibleRange matches the field of the same name in
 * MomentAddRequest, whose VISIBLE_RANGE constants give the values 1, 2 and 3.
 */
package com.lorlara.module_moment.api.request;

public class MomentVisibleRangeChangeRequest {
    
    private String studentId;
    private int visibleRange;
    private String classId;
    private String momentsId;
    
    public String getClassId () {
        return classId;
    }
    
    public String getMomentsId () {
        return momentsId;
    }
    
    public String getStudentId () {
        return studentId;
    }
    
    public int getVisibleRange () {
        return visibleRange;
    }
    
    public void setClassId (String classId) {
        this.classId = classId;
    }
    
    public void setMomentsId (String momentsId) {
        this.momentsId = momentsId;
    }
    
    public void setStudentId (String studentId) {
        this.studentId = studentId;
    }
    
    public void setVisibleRange (int visibleRange) {
        this.visibleRange = visibleRange;
    }
}
