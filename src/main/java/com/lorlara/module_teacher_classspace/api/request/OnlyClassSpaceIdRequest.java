package com.lorlara.module_teacher_classspace.api.request;

/**
 * Names one class space (detail, delete).
 */
public class OnlyClassSpaceIdRequest {
    /**
     * Gson keys the JSON by this field name, so keep it as spaceId.
     */
    private String spaceId;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
