/*
 * Describes one feedback template offered for choice: id, title, type, icon config, a template URL
 * and the content items that make up the template. isSelect is false until setSelect(true); this
 * class does not clear the flag on other templates, so callers must keep a single selection
 * themselves.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 老师端管理
 * 教学反馈-模板列表
 */
public class TeachingFeedbackTemplateListResult implements Serializable {
    /**
     * Each element is one item of this template; TeachingFeedbackCreateResult and
     * TeachingFeedbackDetailResult hold the same element type in publicContent.
     */
    private List<TeachingFeedbackTemplateResult> content;
    private String iconConfig;
    private String id;
    private String templateUrl;
    private String title;
    private int type;

    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<TeachingFeedbackTemplateResult> getContent() {
        return content;
    }

    public String getIconConfig() {
        return iconConfig;
    }

    public String getId() {
        return id;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setContent(List<TeachingFeedbackTemplateResult> content) {
        this.content = content;
    }

    public void setIconConfig(String iconConfig) {
        this.iconConfig = iconConfig;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
