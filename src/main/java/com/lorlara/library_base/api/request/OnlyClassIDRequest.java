/*
 * Request carrying a single class id, a string that is null until set.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class OnlyClassIDRequest implements Serializable {
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
