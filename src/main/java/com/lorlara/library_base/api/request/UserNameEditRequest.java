/*
 * Request carrying the new user name as a single string.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class UserNameEditRequest implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
