/*
 * Carries one exam's outcome inside a rich-text answer: the exam id, a template name, both result
 * forms and the per-question counts. The holder does no arithmetic, so a reader picks which result
 * form to show by checking resultType.
 */
package com.lorlara.module_homework.bean;

/**
 * One exam result block of an answer (resultType 1: correct rate, else score in tenths).
 */
public class RichExamBean {
    private String examId;
    private String tempName;
    /**
     * Kept as text exactly as set; nothing here derives it from correctCount and totalCount.
     */
    private String correctRate;
    /**
     * Score in tenths, so 875 stands for 87.5. Read it only when resultType is not 1.
     */
    private int score;
    private int resultType;
    /**
     * The counts are stored independently. Nothing checks that correct, wrong and not-marked add
     * up to the total, so 10 = 7 + 2 + 1 is not enforced, and a reader must not assume it.
     */
    private int totalCount;
    private int correctCount;
    private int wrongCount;
    private int notMarkCount;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTempName() {
        return tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getNotMarkCount() {
        return notMarkCount;
    }

    public void setNotMarkCount(int notMarkCount) {
        this.notMarkCount = notMarkCount;
    }
}
