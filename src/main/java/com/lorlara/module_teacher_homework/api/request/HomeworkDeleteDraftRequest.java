/*
 * Names the single draft to delete by its draftId, which is null until setDraftId is called.
 */
package com.lorlara.module_teacher_homework.api.request;

public class HomeworkDeleteDraftRequest {

    private String draftId;

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }
}
