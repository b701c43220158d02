/*
 * Request carrying a single id, which stays null until set.
 */
package com.lorlara.library_base.api.request;

import java.io.Serializable;

public class OnlyIDRequest implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
