/*
 * Holds one teacher-side homework answer record as a mutable set of values, with a getter and
 * setter for each field and no logic between them. Counts, scores and media sizes are primitive
 * ints that read 0 until set. Text, ids and links are Strings that read null until set. Its
 * per-item list reuses TeacherRichLexueyuanBean.DataBean, so both homework beans share one item
 * type and a list can move from one to the other without conversion.
 */
package com.lorlara.library_base.bean.homework;

import java.util.List;

public class TeacherHomeworkRichTextBean {
    private String answerId;
    private String audioUrl;
    private int correctCount;
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     * Nothing here keeps it consistent with correctCount, wrongCount or totalCount, since each is
     * set on its own.
     */
    private String correctRate;
    private int corrected;
    /**
     * Element type is the static nested DataBean of TeacherRichLexueyuanBean. The field is null,
     * not an empty list, until setData is called.
     */
    private List<TeacherRichLexueyuanBean.DataBean> data;
    private int duration;
    private String examId;
    private int examTime;
    /**
     * Plain int paired with width, with no unit or range enforced here; a caller reads 0 when it
     * was never set.
     */
    private int height;
    /**
     * An int rather than a boolean, so any value can be stored; nothing restricts it to 0 or 1.
     */
    private int isAutoScore;
    private String name;
    private int notMarkCount;
    private String playUrl;
    private String resourceId;
    private int resultType;
    private int right;
    /**
     * No field declares an initializer, so Java defaults apply: on a fresh instance getScore
     * returns 0 and getName returns null.
     */
    private int score;
    private int status;
    private String tempId;
    private String tempName;
    private String text;
    /**
     * Separate from totalCount; the two are set independently and no code here relates them.
     */
    private int total;
    private int totalCount;
    private String type;
    private String url;
    private String videoUrl;
    private int width;
    private int wrongCount;

    public String getAnswerId() {
        return answerId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public int getCorrected() {
        return corrected;
    }

    /**
     * Returns the same list object held in the field, so adding or removing items through it
     * changes this bean's data too. On a fresh instance it returns null.
     */
    public List<TeacherRichLexueyuanBean.DataBean> getData() {
        return data;
    }

    public int getDuration() {
        return duration;
    }

    public String getExamId() {
        return examId;
    }

    public int getExamTime() {
        return examTime;
    }

    public int getHeight() {
        return height;
    }

    public int getIsAutoScore() {
        return isAutoScore;
    }

    public String getName() {
        return name;
    }

    public int getNotMarkCount() {
        return notMarkCount;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResultType() {
        return resultType;
    }

    public int getRight() {
        return right;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getTempId() {
        return tempId;
    }

    public String getTempName() {
        return tempName;
    }

    public String getText() {
        return text;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public void setCorrected(int corrected) {
        this.corrected = corrected;
    }

    /**
     * Stores the caller's list reference as is, without copying, so later changes the caller makes
     * to that list show through getData. Passing null clears it.
     */
    public void setData(List<TeacherRichLexueyuanBean.DataBean> data) {
        this.data = data;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsAutoScore(int isAutoScore) {
        this.isAutoScore = isAutoScore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotMarkCount(int notMarkCount) {
        this.notMarkCount = notMarkCount;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }
}
