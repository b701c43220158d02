/*
 * Request carrying a single student id, held as a string that is null until set.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class OnlyStudentIDRequest implements Serializable {
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
