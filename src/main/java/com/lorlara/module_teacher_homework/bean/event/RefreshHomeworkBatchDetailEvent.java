package com.lorlara.module_teacher_homework.bean.event;

import com.lorlara.module_teacher_homework.api.request.HomeworkCreateRequest;

/**
 * Hands one homework edited inside a batch back to the batch screen.
 */
public class RefreshHomeworkBatchDetailEvent {
    /**
     * The whole create request for the edited homework, not only the fields that changed.
     */
    private HomeworkCreateRequest homeworkCreateRequest;

    public RefreshHomeworkBatchDetailEvent(HomeworkCreateRequest homeworkCreateRequest) {
        this.homeworkCreateRequest = homeworkCreateRequest;
    }

    public HomeworkCreateRequest getHomeworkCreateRequest() {
        return homeworkCreateRequest;
    }
}
