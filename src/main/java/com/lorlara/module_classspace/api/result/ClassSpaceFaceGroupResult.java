/*
 * Mutable holder for a group id and an int count. The accessor pair for the field userNumber is
 * named getUserNum and setUserNum.
 */
package com.lorlara.module_classspace.api.result;

public class ClassSpaceFaceGroupResult {
    private String groupId;
    private int userNumber;

    public String getGroupId() {
        return groupId;
    }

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
