/*
 * Flat mutable record of one entry with thirteen fields, each exposed through a plain getter and
 * setter pair, with no validation and no derived values. Unlike the list element in
 * ParentFeedbackHistoryResult, it also carries grade and createTime.
 */
package com.lorlara.module_teacher_message.api.result;

public class ParentFeedbackDetailResult {

    /**
     * String fields stay null until set; nothing here substitutes an empty string.
     */
    private String id;
    private String noticeId;
    /**
     * noticeType, grade, anonymity and createTime are ints, so each reads 0 until its setter runs;
     * the class gives no meaning to particular values.
     */
    private int noticeType;
    private String sourceTitle;
    private String evaluateContent;
    private String studentId;
    private String relation;
    private int grade;
    private int anonymity;
    private String userId;
    private String studentName;
    /**
     * Kept as a plain string; no URL parsing or format check happens here.
     */
    private String sourceUrl;
    private int createTime;

    public String getId() {
        return id;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getRelation() {
        return relation;
    }

    public int getGrade() {
        return grade;
    }

    public int getAnonymity() {
        return anonymity;
    }

    public String getUserId() {
        return userId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * Stores the value unchecked; any int, including a negative one, is accepted.
     */
    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
