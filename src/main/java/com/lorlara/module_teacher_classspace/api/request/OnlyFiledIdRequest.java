package com.lorlara.module_teacher_classspace.api.request;

/**
 * The id of a file the server registered (the answer to a video upload).
 */
public class OnlyFiledIdRequest {
    /**
     * There are no accessors, so only reflection-based mapping such as Gson reaches this field.
     */
    private String fileId;
}
