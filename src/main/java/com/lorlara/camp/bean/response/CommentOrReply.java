/*
 * Holds one comment or reply: creation time as text, id, avatar and nickname, content, a selfReply
 * flag and the nickname being answered, all read through getters.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class CommentOrReply implements java.io.Serializable {
    private String createTime;
    private String id;
    private String avatarUrl;
    private String nickname;
    private String content;
    private boolean selfReply;
    private String toNickName;
    public String getCreateTime() { return createTime; }
    public String getId() { return id; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getNickname() { return nickname; }
    public String getContent() { return content; }
    public boolean isSelfReply() { return selfReply; }
    public String getToNickName() { return toNickName; }
}

