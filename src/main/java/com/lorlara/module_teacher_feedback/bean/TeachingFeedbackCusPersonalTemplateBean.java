/*
 * Mutable holder for one student's customised template: display fields (avatar, id, name, sex),
 * the list of template results that forms the student's private content, and a flag for whether
 * that content has been filled. Instances live in the studentList of
 * TeachingFeedbackCusTemplateDataBean. Every field starts null or 0 except isFillIn, which starts
 * false.
 */
package com.lorlara.module_teacher_feedback.bean;

import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;

import java.util.List;

/**
 * 客制化个人的模板实体类
 */
public class TeachingFeedbackCusPersonalTemplateBean {
    private String avatar;
    private String id;
    private String name;
    /**
     * Stays null until setPrivateContent is called; the getter returns the stored list itself, so
     * a caller that edits it changes this bean's content.
     */
    private List<TeachingFeedbackTemplateResult> privateContent;
    private boolean isFillIn = false;//是否填充过数据，true 填充过；false 未填充
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TeachingFeedbackTemplateResult> getPrivateContent() {
        return privateContent;
    }

    public boolean isFillIn() {
        return isFillIn;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrivateContent(List<TeachingFeedbackTemplateResult> privateContent) {
        this.privateContent = privateContent;
    }

    public void setFillIn(boolean fillIn) {
        isFillIn = fillIn;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
