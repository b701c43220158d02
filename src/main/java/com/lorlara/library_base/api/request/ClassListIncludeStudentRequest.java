/*
 * Request body holding only a type string; an unset type stays null.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class ClassListIncludeStudentRequest implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
