/*
 * Holds the draft count from a server response; it stays 0 unless set.
 */
package com.lorlara.module_teacher_feedback.api.result;

/**
 * 教学反馈-草稿箱数量
 */
public class TeachingFeedbackDraftNumResult {

    private int count;

    public int getCount() {
        return count;
    }
}
