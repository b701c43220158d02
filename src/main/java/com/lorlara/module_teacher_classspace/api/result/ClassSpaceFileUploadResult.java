package com.lorlara.module_teacher_classspace.api.result;

/**
 * Where the uploaded file is stored.
 */
public class ClassSpaceFileUploadResult {
    /**
     * This is null if the response omits filePath, since Gson leaves absent fields unset.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
