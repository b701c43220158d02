/*
 * Holds two lists side by side, one of ContactGroupResult entries and one of ContactResult
 * entries; each getter hands back the stored list itself and each setter replaces it.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

public class ContactListResult {

    private List<ContactGroupResult> departments;
    private List<ContactResult> users;

    public List<ContactGroupResult> getDepartments() {
        return departments;
    }

    public List<ContactResult> getUsers() {
        return users;
    }


    public void setDepartments(List<ContactGroupResult> departments) {
        this.departments = departments;
    }

    public void setUsers(List<ContactResult> users) {
        this.users = users;
    }
}
