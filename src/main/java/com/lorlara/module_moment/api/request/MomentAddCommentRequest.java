/*
 * Holds what is sent to add a comment to a moment: the moment, the commenting student, the text
 * and, for a reply, the parent comment and the user being replied to.
 */
package com.lorlara.module_moment.api.request;

public class MomentAddCommentRequest {
    
    /**
     * beCommentedUserId and parentId start as empty strings rather than null, so a request that
     * never sets them still carries empty values. On returned comments, CommentsBean.build treats
     * an empty beCommentedUserId as a plain comment rather than a reply.
     */
    private String beCommentedUserId = "";
    private String parentId = "";
    private String content;
    private String momentId;
    private String studentId;
    
    public String getBeCommentedUserId () {
        return beCommentedUserId;
    }
    
    public String getContent () {
        return content;
    }
    
    public String getMomentId () {
        return momentId;
    }
    
    public String getParentId () {
        return parentId;
    }
    
    public String getStudentId () {
        return studentId;
    }
    
    public void setBeCommentedUserId (String beCommentedUserId) {
        this.beCommentedUserId = beCommentedUserId;
    }
    
    public void setContent (String content) {
        this.content = content;
    }
    
    public void setMomentId (String momentId) {
        this.momentId = momentId;
    }
    
    public void setParentId (String parentId) {
        this.parentId = parentId;
    }
    
    public void setStudentId (String studentId) {
        this.studentId = studentId;
    }
}
