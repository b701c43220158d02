package com.lorlara.module_homework.api.request;

/**
 * Request of v2/homework/detail: the homework and the child it is read for.
 */
public class HomeworkDetailRequest {
    /**
     * Gson writes these field names as the JSON keys. Both are needed to read one child's view.
     */
    private String id;
    private String studentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
