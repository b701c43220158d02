/*
 * Result carrying a single id string, which is null until set.
 */
package com.lorlara.library_base.api.result;

import java.io.Serializable;

public class OnlyIDResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
