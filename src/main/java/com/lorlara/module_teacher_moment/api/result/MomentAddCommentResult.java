/*
 * Holds the id that the comment endpoint returns for a newly added comment.
 */
package com.lorlara.module_teacher_moment.api.result;

/**
 * 评论接口返回，只带新评论的id
 */
public class MomentAddCommentResult {

    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }
}
