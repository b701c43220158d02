/*
 * Says where an upload goes: the target space ID, the directory ID and an int type code, all held
 * in plain unchecked fields.
 */
package com.lorlara.module_teacher_classspace.api.request;

public class ClassSpaceFileUploadRequest {
    private String directoryId;
    private String spaceId;
    /**
     * Defaults to 0 when never set.
     */
    private int type;

    public String getDirectoryId() {
        return directoryId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public int getType() {
        return type;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
