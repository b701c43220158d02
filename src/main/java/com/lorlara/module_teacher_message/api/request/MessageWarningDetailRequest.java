package com.lorlara.module_teacher_message.api.request;

/**
 * One warning record by id.
 */
public class MessageWarningDetailRequest {

    /**
     * This class has no getter. Renaming the field changes the key Gson writes.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
