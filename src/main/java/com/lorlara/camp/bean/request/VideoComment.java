/*
 * Request body for posting a comment or a reply on a video or an article. The Java names differ
 * from the wire keys: videoOrArticleId is sent as categoryId and commentOrReplyId as parentId. The
 * type field starts at 2, so that value goes out unless setType changes it.
 */
package com.lorlara.camp.bean.request;

import com.google.gson.annotations.SerializedName;

public class VideoComment {

    /**
     * type : 2
     * categoryId : 55ae39529db144c5a67550a7cc781909
     * parentId :
     * content : asdf
     */

    private int type = 2;
    /**
     * Without this annotation, Gson would send the id under the Java name videoOrArticleId, not
     * categoryId.
     */
    @SerializedName("categoryId")
    private String videoOrArticleId;
    /**
     * Sent as parentId; if it is left null, it is omitted under Gson's default settings instead of
     * being sent empty.
     */
    @SerializedName("parentId")
    private String commentOrReplyId;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoOrArticleId() {
        return videoOrArticleId;
    }

    public void setVideoOrArticleId(String videoOrArticleId) {
        this.videoOrArticleId = videoOrArticleId;
    }

    public String getCommentOrReplyId() {
        return commentOrReplyId;
    }

    public void setCommentOrReplyId(String commentOrReplyId) {
        this.commentOrReplyId = commentOrReplyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
