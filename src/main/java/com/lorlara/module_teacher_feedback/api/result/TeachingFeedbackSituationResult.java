/*
 * Holds the read situation of one sent feedback: class and grade names, title, id, and students
 * split into readStudents and unreadStudents. Both lists use UnreadStudentsBean as their element
 * type despite its name, so a read student is also stored as an UnreadStudentsBean. needSign and
 * reminded are plain ints with no codes defined here. Neither this class nor its nested bean
 * implements Serializable.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.util.List;

/**
 * 教学反馈-数据显示 异步请求
 */
public class TeachingFeedbackSituationResult {

    private String className;
    private String gradeName;
    /**
     * An int here, while the other feedback results in this package use String ids.
     */
    private int id;
    private int needSign;

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getId() {
        return id;
    }

    public int getNeedSign() {
        return needSign;
    }

    public List<UnreadStudentsBean> getReadStudents() {
        return readStudents;
    }

    public int getReminded() {
        return reminded;
    }

    public String getTitle() {
        return title;
    }

    public List<UnreadStudentsBean> getUnreadStudents() {
        return unreadStudents;
    }

    /**
     * Same element type as unreadStudents; which list an entry sits in is the only thing marking
     * it as read.
     */
    private List<UnreadStudentsBean> readStudents;
    private int reminded;
    private String title;

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedSign(int needSign) {
        this.needSign = needSign;
    }

    public void setReadStudents(List<UnreadStudentsBean> readStudents) {
        this.readStudents = readStudents;
    }

    public void setReminded(int reminded) {
        this.reminded = reminded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadStudents(List<UnreadStudentsBean> unreadStudents) {
        this.unreadStudents = unreadStudents;
    }

    private List<UnreadStudentsBean> unreadStudents;

    /**
     * One student entry for either list: id, name and that student's recall status.
     */
    public static class UnreadStudentsBean {
        private String id;
        private String name;
        private int recallStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRecallStatus() {
            return recallStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecallStatus(int recallStatus) {
            this.recallStatus = recallStatus;
        }
    }
}
