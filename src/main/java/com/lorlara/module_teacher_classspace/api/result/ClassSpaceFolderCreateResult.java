/*
 * Carries a single directory ID returned from creating a folder, through one getter and setter.
 */
package com.lorlara.module_teacher_classspace.api.result;

public class ClassSpaceFolderCreateResult {

    private String directoryId;

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

}
