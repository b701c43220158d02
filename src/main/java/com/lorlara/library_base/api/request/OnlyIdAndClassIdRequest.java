/*
 * Request carrying an id together with a class id; both are independent strings, and each stays
 * null until its setter runs.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class OnlyIdAndClassIdRequest implements Serializable {
    private String id;
    private String classId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
