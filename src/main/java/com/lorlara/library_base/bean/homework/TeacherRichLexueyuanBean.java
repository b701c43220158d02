/*
 * Holds one student's submitted answer as seen by the teacher: answer fields shared with the
 * rich-text homework bean, plus the student's name, avatar and submit time, and a list of per-item
 * recordings in the nested DataBean. Each field has a plain getter and setter with no checks, so
 * ints read 0 and Strings and the list read null until set. submitTime is a long, unlike the int
 * counters, so it can hold values beyond the int range.
 */
package com.lorlara.library_base.bean.homework;

import java.util.List;

public class TeacherRichLexueyuanBean {

    private String answerId;
    private int corrected;
    /**
     * getData hands back this same reference, and setData stores the caller's list without copying
     * it, so both sides see each other's changes.
     */
    private List<DataBean> data;
    private int isAutoScore;
    private String resourceId;
        //资源名
    private String resourceName;
    private int right;
    private int status;
    /**
     * 头像
     */
    private String studentAvatar;
    /**
     * 名称
     */
    private String studentName;
    /**
     * 时间
     */
    private long submitTime;
    private int total;
    private String type;

    public String getAnswerId() {
        return answerId;
    }

    public int getCorrected() {
        return corrected;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getIsAutoScore() {
        return isAutoScore;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getRight() {
        return right;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setCorrected(int corrected) {
        this.corrected = corrected;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setIsAutoScore(int isAutoScore) {
        this.isAutoScore = isAutoScore;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared static, so items can be created and used on their own without an enclosing
     * TeacherRichLexueyuanBean. TeacherHomeworkRichTextBean also lists items of this type.
     */
    public static class DataBean {
        private int manual;//1 人工切分
        /**
         * Like manual, this is an int flag with no range check; any value other than 1 is stored
         * and returned as given.
         */
        private int pass;//1测评状态
        /**
         * The getter and setter keep this exact spelling, getRecSorce and setRecSorce, so any
         * caller must match it.
         */
        private String recSorce;
        /**
         * Plain int with no unit shown in the code; a fresh item reads 0.
         */
        private int recTime;
        private String recUrl;
        private String title;

        public int getManual() {
            return manual;
        }

        public int getPass() {
            return pass;
        }

        public String getRecSorce() {
            return recSorce;
        }

        public int getRecTime() {
            return recTime;
        }

        public String getRecUrl() {
            return recUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setManual(int manual) {
            this.manual = manual;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public void setRecSorce(String recSorce) {
            this.recSorce = recSorce;
        }

        public void setRecTime(int recTime) {
            this.recTime = recTime;
        }

        public void setRecUrl(String recUrl) {
            this.recUrl = recUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
