package com.lorlara.module_teacher_homework.api.result;

/**
 * Reply of homework create: the share link of the published homework.
 */
public class HomeworkCreateResult {
    /**
     * Null until the reply sets it.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
