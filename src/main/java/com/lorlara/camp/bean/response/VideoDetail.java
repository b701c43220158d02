/*
 * Response for one video page: playback path, cover, title, tags, counts, a list of comments with
 * nested replies, and more videos typed as VideoSelections.Video. The setters on the like flag,
 * share count and the comment and reply fields let the client update these objects in place
 * instead of reloading the page.
 */
package com.lorlara.camp.bean.response;

// AUTO
public class VideoDetail implements java.io.Serializable {
    private java.util.List<com.lorlara.camp.bean.response.VideoDetail.Comment> comments;
    private java.util.List<com.lorlara.camp.bean.response.VideoSelections.Video> moreVideoList;
    private String path;
    private String imgUrl;
    private String title;
    private java.util.List<String> tag;
    private String duration;
    /**
     * read and like are strings, while commentNum and shareNum are ints, so only the last two can
     * be counted up directly, and only shareNum has a setter.
     */
    private String read;
    private String shortDesc;
    private String like;
    private int commentNum;
    private int shareNum;
    private boolean hasClickLike;
    private String id;
    private String shareUrl;
    public java.util.List<com.lorlara.camp.bean.response.VideoDetail.Comment> getComments() { return comments; }
    public java.util.List<com.lorlara.camp.bean.response.VideoSelections.Video> getMoreVideoList() { return moreVideoList; }
    public String getPath() { return path; }
    public String getImgUrl() { return imgUrl; }
    public String getTitle() { return title; }
    public java.util.List<String> getTag() { return tag; }
    public String getDuration() { return duration; }
    public String getRead() { return read; }
    public String getShortDesc() { return shortDesc; }
    public String getLike() { return like; }
    public int getCommentNum() { return commentNum; }
    public int getShareNum() { return shareNum; }
    /**
     * hasClickLike and the like string are separate fields; setting the flag leaves the like count
     * unchanged.
     */
    public boolean isHasClickLike() { return hasClickLike; }
    public String getId() { return id; }
    public String getShareUrl() { return shareUrl; }
    public void setHasClickLike(boolean hasClickLike) { this.hasClickLike = hasClickLike; }
    public void setShareNum(int shareNum) { this.shareNum = shareNum; }
    /**
     * Comment is an inner, non-static class, so each instance holds its enclosing VideoDetail, and
     * one built in code needs a form such as videoDetail.new Comment().
     */
    public class Comment implements java.io.Serializable {
        private String id;
        private String nickname;
        /**
         * liked and likes are independent fields, so a caller toggling a like must set both
         * through setLiked and setLikes.
         */
        private boolean liked;
        private int likes;
        private java.util.List<com.lorlara.camp.bean.response.VideoDetail.Comment.Reply> replys;
        private String avatarUrl;
        private String createTime;
        private String content;
        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public boolean isLiked() { return liked; }
        public int getLikes() { return likes; }
        public java.util.List<com.lorlara.camp.bean.response.VideoDetail.Comment.Reply> getReplys() { return replys; }
        /**
         * setReplys replaces the whole list rather than adding to it, and getReplys hands back the
         * list itself.
         */
        public void setReplys(java.util.List<com.lorlara.camp.bean.response.VideoDetail.Comment.Reply> replys) { this.replys = replys; }
        public String getAvatarUrl() { return avatarUrl; }
        public String getCreateTime() { return createTime; }
        public String getContent() { return content; }
        public void setLiked(boolean liked) { this.liked = liked; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public void setId(String id) { this.id = id; }
        public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public void setContent(String content) { this.content = content; }
        public void setLikes(int likes) { this.likes = likes; }
        /**
         * Reply is inner to Comment, so creating one needs a Comment instance, as in comment.new
         * Reply(), and each reply holds that comment.
         */
        public class Reply implements java.io.Serializable {
            private String toNickName;
            private String nickname;
            private String content;
            /**
             * selfReply stays false until setSelfReply is called; the server data alone never sets
             * it here.
             */
            private boolean selfReply;
            private String id;
            public String getToNickName() { return toNickName; }
            public String getNickname() { return nickname; }
            public String getContent() { return content; }
            public void setSelfReply(boolean selfReply) { this.selfReply = selfReply; }
            public void setId(String id) { this.id = id; }
            public void setNickname(String nickname) { this.nickname = nickname; }
            public void setToNickName(String toNickName) { this.toNickName = toNickName; }
            public void setContent(String content) { this.content = content; }
            public boolean isSelfReply() { return selfReply; }
            public String getId() { return id; }
        }
    }
    /**
     * Despite its name, this nested type is not android.graphics.Bitmap; it declares no members
     * and so carries no data.
     */
    public static class Bitmap implements java.io.Serializable {
    }
}

