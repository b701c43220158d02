package com.lorlara.module_teacher_classspace.api.request;

/**
 * Names the file to delete.
 */
public class ClassSpaceFileDeleteRequest {
    /**
     * Gson names the JSON key after this field, so renaming it changes the request.
     */
    private String fileId;

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
