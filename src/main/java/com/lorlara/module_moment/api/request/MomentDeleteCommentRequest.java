/*
 * Identifies one comment to delete by its commentId, together with the momentId of the moment it
 * belongs to. Both stay null until set.
 */
package com.lorlara.module_moment.api.request;

public class MomentDeleteCommentRequest {
    
    private String momentId;
    private String commentId;
    
    public String getCommentId () {
        return commentId;
    }
    
    public String getMomentId () {
        return momentId;
    }
    
    public void setCommentId (String commentId) {
        this.commentId = commentId;
    }
    
    public void setMomentId (String momentId) {
        this.momentId = momentId;
    }
}
