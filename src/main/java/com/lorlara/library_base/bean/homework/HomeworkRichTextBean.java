/*
 * Holds a flat set of homework values (counts, scores, media addresses and sizes, identifiers and
 * text) plus a list of paragraph entries typed as RichLexueyuanBean.DataBean, so both classes
 * share one item shape. Each getter returns its field as stored and each setter overwrites it,
 * with no checks, conversion or links between fields. For example, setting correctCount and
 * wrongCount does not change totalCount or correctRate. No constructor is declared, so a new
 * instance starts with every int and the long at 0, and every String and the list at null, until
 * setters run.
 */
package com.lorlara.library_base.bean.homework;

import java.util.List;

public class HomeworkRichTextBean {

    private String audioUrl;
    private int correctCount;
    /**
     * Kept as a String rather than a number, so it is never derived from correctCount and
     * totalCount here; a caller doing arithmetic has to parse it first.
     */
    private String correctRate;
    private int duration;
    private String examId;
    private int examTime;
    /**
     * The only long field, so a size above Integer.MAX_VALUE (2147483647) still fits here.
     */
    private long fileSize;
    private int height;
    /**
     * Held as a plain int; since unset ints read 0, a 0 here cannot be told apart from a value
     * that was never set.
     */
    private int isAutoScore;
    private String name;
    private int notMarkCount;
    private String playUrl;
    private String resourceId;
    private int resultType;
    private int right;
    private int score;//成绩
    private int status;
    private String tempId;
    private String tempName;
    private String text;
    private int total;
    private int totalCount;
    private String type;
    private String url;
    private int width;
    private int wrongCount;



    /**
     * The element type is the nested class of RichLexueyuanBean, so a list taken from one bean can
     * be handed to the other's setData unchanged.
     */
    private List<RichLexueyuanBean.DataBean> data;//保存段落

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned list
     * show up in this bean; it is null when setData was never called.
     */
    public List<RichLexueyuanBean.DataBean> getData() {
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

    public long getFileSize() {
        return fileSize;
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

    public int getWidth() {
        return width;
    }

    public int getWrongCount() {
        return wrongCount;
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

    /**
     * Stores the caller's list reference as is; null and empty lists are both accepted, and later
     * edits to the passed list are seen through this bean.
     */
    public void setData(List<RichLexueyuanBean.DataBean> data) {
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

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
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

    /**
     * No range check, so a negative score or one above total is stored as given.
     */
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

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }
}
