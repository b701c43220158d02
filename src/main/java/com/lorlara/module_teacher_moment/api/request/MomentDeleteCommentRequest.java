/*
 * Names the comment to delete and the moment it belongs to; both ids are plain strings that stay
 * null until set.
 */
package com.lorlara.module_teacher_moment.api.request;

public class MomentDeleteCommentRequest {

    /**
     * commentId (string): 评论Id,
     * momentId (string): 动态Id,
     */

    private String commentId;
    private String momentId;

    public String getCommentId() {
        return commentId;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

}
