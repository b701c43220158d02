/*
 * Pairs a class id with a URL string for a schedule upload request; both start null and are stored
 * exactly as passed, unchecked.
 */
package com.lorlara.module_teacher_classschedule.api.request;

public class ClassScheduleUploadRequest {

    private String classId;
    private String url;

    public String getClassId() {
        return this.classId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
