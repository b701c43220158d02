/*
 * Read-only holder for one child's feedback detail: every field has a getter and none has a
 * setter, so its values are only read here. Fields left unfilled stay null, or 0 for the int
 * fields.
 */
package com.lorlara.module_teachingfeedback.api.result;

import com.lorlara.library_base.api.result.TeachingFeedbackTemplateResult;

import java.util.List;

/**
 * 家长端教学反馈详情：一个孩子收到的反馈（班级公共内容与孩子的个人评价合在 content 里）
 */
public class TeachingFeedbackDetailResult {

    private String id;
    private String title;
    private String teacherId;
    private String teacherName;
    private String classId;
    private String className;
    private String gradeName;
    private String studentName;
    private String studentAvatar;
    private int studentSex;
    /**
     * 1 已撤回
     */
    private int recallStatus;
    private String shareUrl;
    /**
     * May be null when nothing fills it, so callers should check before iterating.
     */
    private List<TeachingFeedbackTemplateResult> content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public int getStudentSex() {
        return studentSex;
    }

    public int getRecallStatus() {
        return recallStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show up in this
     * result.
     */
    public List<TeachingFeedbackTemplateResult> getContent() {
        return content;
    }
}
