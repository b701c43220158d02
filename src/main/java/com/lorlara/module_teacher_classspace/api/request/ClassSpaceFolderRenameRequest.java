/*
 * Holds a folder rename request whose two fields are filled only through setters. Nothing in the
 * class reads them back; only field-based serialization sees them.
 */
package com.lorlara.module_teacher_classspace.api.request;

/**
 * Gives the folder directoryId the name directoryName.
 */
public class ClassSpaceFolderRenameRequest {
    private String directoryId;
    private String directoryName;

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }
}
