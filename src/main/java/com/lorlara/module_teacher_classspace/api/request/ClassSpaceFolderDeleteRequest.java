/*
 * Carries only the ID of the directory to delete, through one getter and setter.
 */
package com.lorlara.module_teacher_classspace.api.request;

public class ClassSpaceFolderDeleteRequest {
    private String directoryId;

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }
}
