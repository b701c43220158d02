package com.lorlara.module_teacher_message.api.result;

/**
 * One class in the teacher's contacts.
 */
public class RongIMClassListResult {

    /**
     * Filled by deserialization. A field absent from the response stays null.
     */
    private String name;
    private String gradeName;

    public String getName() {
        return name;
    }

    public String getGradeName() {
        return gradeName;
    }
}
