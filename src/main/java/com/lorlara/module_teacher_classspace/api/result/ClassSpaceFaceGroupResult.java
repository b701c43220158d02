/*
 * Pairs a group ID with a user count.
 */
package com.lorlara.module_teacher_classspace.api.result;

public class ClassSpaceFaceGroupResult {

    private String groupId;
    private int userNumber;

    public String getGroupId() {
        return groupId;
    }

    /**
     * The accessors use the name userNum while the field is userNumber, so mapping by field name
     * and mapping by getter see different property names.
     */
    public int getUserNum() {
        return userNumber;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserNum(int userNumber) {
        this.userNumber = userNumber;
    }
}
