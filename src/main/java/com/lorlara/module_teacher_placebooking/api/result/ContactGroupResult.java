package com.lorlara.module_teacher_placebooking.api.result;

/**
 * A department of the school's address book; its members and sub-departments come with ContactListResult.
 */
public class ContactGroupResult {
    /**
     * Read-only fields; nothing here sets them.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
