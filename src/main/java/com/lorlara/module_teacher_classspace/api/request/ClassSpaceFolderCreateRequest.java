/*
 * Describes a new folder: its name, the ID of the parent directory it goes under and the space ID.
 * Each is a plain string, with no check for null or empty.
 */
package com.lorlara.module_teacher_classspace.api.request;

public class ClassSpaceFolderCreateRequest {
    private String directoryName;
    private String parentId;
    private String spaceId;

    public String getDirectoryName() {
        return directoryName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
