/*
 * Holds the fields of a request that adds a comment or a reply to a moment: the moment, the text,
 * and optionally the parent comment and the user being answered. Each setter stores its value as
 * given, with no checks.
 */
package com.lorlara.module_teacher_moment.api.request;

public class MomentAddCommentRequest {

    /**
     * beCommentedUserId (string): 被评论者Id（父父评论Id是非必填，默认为空）,
     * content (string): 评论内容,
     * momentId (string): 动态Id,
     * parentId (string): 父评论Id（非必填）
     */

    private String beCommentedUserId;
    /**
     * Unset String fields stay null, and nothing in this class requires any of them.
     */
    private String content;
    private String momentId;
    private String parentId;

    public String getBeCommentedUserId() {
        return beCommentedUserId;
    }

    public String getContent() {
        return content;
    }

    public String getMomentId() {
        return momentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setBeCommentedUserId(String beCommentedUserId) {
        this.beCommentedUserId = beCommentedUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
