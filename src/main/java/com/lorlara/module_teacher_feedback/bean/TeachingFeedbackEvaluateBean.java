/*
 * Plain mutable carrier for the identifiers needed around an evaluation: camper, notice, teacher
 * and term ids, plus the nickname and term name to display. It has no constructor, so callers fill
 * it through setters. Any field left unset reads as null, or 0 for the two int fields.
 */
package com.lorlara.module_teacher_feedback.bean;

public class TeachingFeedbackEvaluateBean {
    private String camperId;
    private String nickName;
    /**
     * An int with no mapping defined here; when unset it reads 0, which cannot be told apart from
     * an explicit 0.
     */
    private int noticeType;
    private String noticeId;
    private String teacherId;
    private String termId;
    private String termName;
    /**
     * An int rather than a boolean; when unset it reads 0.
     */
    private int fromDetail;

    public String getCamperId() {
        return camperId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public void setCamperId(String camperId) {
        this.camperId = camperId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getFromDetail() {
        return fromDetail;
    }

    public void setFromDetail(int fromDetail) {
        this.fromDetail = fromDetail;
    }
}
