/*
 * Models a page of moments and their nested parts. Each ListBean is one moment with its text,
 * media, counters, likers and comments, and when parsed with Gson the field names act as keys,
 * with two fields renamed through SerializedName. The static makeCommentBeans walks a comment
 * list, calls build on each CommentsBean so it prepares its display text through
 * CommentSpanBuilder, and returns the beans in a new list. build must run before
 * getCommentContentSpan is read, because that span is only set there. VideoInfo and LikersBean are
 * plain holders for a moment's video details and for each liker.
 */
package com.lorlara.module_teacher_moment.api.result;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.module_moment.ui.adapter.reply.CommentSpanBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level page wrapper: the moments in list, plus a page-level momentId and the page number
 * nowPage.
 */
public class MomentListResult {

    /**
     * list is null until set and gets no empty default here, unlike ListBean.classIds.
     */
    private List<ListBean> list;
    /**
     * This page-level momentId sits beside the per-moment ids in ListBean, and nothing here ties
     * it to any item in list.
     */
    private String momentId;
    /**
     * nowPage is a plain int, so it reads 0 when absent or never set.
     */
    private int nowPage;

    /**
     * Returns a new list holding the same CommentsBean objects in the same order, each after
     * build(context) has filled its display span. A null beans gives an empty list, never null, so
     * callers can iterate directly. The beans are changed in place, so the input list ends up with
     * built spans too. For example, passing two comments gives a two-element list whose elements
     * are those same two objects, now built.
     */
    public static List<ListBean.CommentsBean> makeCommentBeans(Context context, List<ListBean.CommentsBean> beans){
        List<ListBean.CommentsBean> result = new ArrayList<>();
        if (beans == null) {
            return result;
        }
        for (int i = 0; i < beans.size(); i++) {
            ListBean.CommentsBean bean = beans.get(i);
            // Each element must be non-null; a null entry throws NullPointerException here and no
            // list is returned.
            bean.build(context);
            result.add(bean);
        }
        return result;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMomentId() {
        return momentId;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    /**
     * One moment in the list. Several int fields are flags or codes whose values the trailing
     * comments spell out. Unset ints read 0, and unset lists and strings read null, except
     * classIds.
     */
    public static class ListBean {

        private String article;// 动态内容（文本、URL拼接内容）
        private int audioDuration; // 语音时长
        private String audioMedia; // 语音URL
        /**
         * browseNumber and the other counters are ints and read 0 when the key is absent.
         */
        private int browseNumber; // 浏览量
        private int canDelete;  // 当前是否可删除
        private String classId; // 班级ID（暂时不用，改用下方数组）
        /**
         * classIds starts as an empty list, so a ListBean made without setting it returns an empty
         * list rather than null; setClassIds can still replace it, even with null.
         */
        private List<String> classIds = new ArrayList<>(); // 班级Id数组
        private String className;
        private String coverPic;
        private String gradeName;
        /**
         * Uses the same 0 and 1 meaning as the isBlocked field of MomentVisibleRangeRequest.
         */
        private int isBlocked;  // 是否屏蔽(0:不屏蔽,1:屏蔽)
        /**
         * isLiked is the stored name, but its accessors are getIsLike and setIsLike; under Gson
         * the key that fills it is isLiked.
         */
        private int isLiked;
        /**
         * Stored as momentsId and reached through getMomentId and setMomentId, so the key that
         * fills it is momentsId, not momentId.
         */
        private String momentsId;
        private int momentType; // 朋友圈类型（1：个人，2：班级）
        private long publishTime;
        /**
         * The accessors are named getPublishUserId and setPublishUserId, while the field, and so
         * its key, is publisherUserId.
         */
        private String publisherUserId; // 朋友圈发布者Id
        private String relationName;
        private String studentName;
        private String teacherAvatar;
        private String teacherName;
        private int teacherSex;
        private int type; // 类型：0-全部可见，1-自己可见
        /**
         * Each CommentsBean here has a commentContentSpan that stays null until build runs on it,
         * for example through makeCommentBeans.
         */
        private List<CommentsBean> comments; // 评论列表
        private List<LikersBean> likers;
        private List<FileListBean> uploadList; // 语音
        private String video; // 视频地址
        private VideoInfo videoInfo; // 视频详情【视频相关数据，用于预览】
        private List<PictureListBean> pictureList; // 图片列表
        /**
         * SerializedName maps the keys width and height onto videoWidth and videoHeight, so Gson
         * fills these two from keys that differ from the field names.
         */
        @SerializedName("width")
        private int videoWidth; // 视频宽度
        @SerializedName("height")
        private int videoHeight; // 视频高度

        public String getArticle() {
            return article;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public String getAudioMedia() {
            return audioMedia;
        }

        public int getBrowseNumber() {
            return browseNumber;
        }

        /**
         * 0表示一定不能删除，1表示可以删除
         */
        public int getCanDelete() {
            return canDelete;
        }

        public String getClassId() {
            return classId;
        }

        public List<String> getClassIds() {
            return classIds;
        }

        public String getClassName() {
            return className;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getIsBlocked() {
            return isBlocked;
        }

        public int getIsLike() {
            return isLiked;
        }

        public List<LikersBean> getLikers() {
            return likers;
        }

        public String getMomentId() {
            return momentsId;
        }

        public int getMomentType() {
            return momentType;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public String getPublishUserId() {
            return publisherUserId;
        }

        public String getRelationName() {
            return relationName;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getTeacherSex() {
            return teacherSex;
        }

        public int getType() {
            return type;
        }

        public List<FileListBean> getUploadList() {
            return uploadList;
        }

        public String getVideo() {
            return video;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public void setArticle(String article) {
            this.article = article;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public void setAudioMedia(String audioMedia) {
            this.audioMedia = audioMedia;
        }

        public void setBrowseNumber(int browseNumber) {
            this.browseNumber = browseNumber;
        }

        public void setCanDelete(int canDelete) {
            this.canDelete = canDelete;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        /**
         * Replaces the list and drops the empty default; passing null makes getClassIds return
         * null.
         */
        public void setClassIds(List<String> classIds) {
            this.classIds = classIds;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setIsBlocked(int isBlocked) {
            this.isBlocked = isBlocked;
        }

        public void setIsLike(int isLike) {
            this.isLiked = isLike;
        }

        public void setLikers(List<LikersBean> likers) {
            this.likers = likers;
        }

        public void setMomentId(String momentId) {
            this.momentsId = momentId;
        }

        public void setMomentType(int momentType) {
            this.momentType = momentType;
        }

        public void setPictureList(List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public void setPublishUserId(String publishUserId) {
            this.publisherUserId = publishUserId;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherSex(int teacherSex) {
            this.teacherSex = teacherSex;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUploadList(List<FileListBean> uploadList) {
            this.uploadList = uploadList;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideoInfo(VideoInfo videoInfo) {

        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        /**
         * Plain holder for a video's cover, play address, video address, width and height; its
         * ints read 0 when absent.
         */
        public static class VideoInfo {
            /**
             * coverPic (string): 封面图片,
             * playUrl (string): 视频播放地址,
             * video (string): 视频地址
             */
            private String coverPic;
            /**
             * This height and width are separate from ListBean's videoWidth and videoHeight, and
             * nothing copies one pair into the other.
             */
            private int height;
            private String playUrl;
            private String video;
            private int width;

            public String getCoverPic() {
                return coverPic;
            }

            public int getHeight() {
                return height;
            }

            public String getPlayUrl() {
                return playUrl;
            }

            public String getVideo() {
                return video;
            }

            public int getWidth() {
                return width;
            }

            public void setCoverPic(String coverPic) {
                this.coverPic = coverPic;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setPlayUrl(String playUrl) {
                this.playUrl = playUrl;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        /**
         * One comment or reply on a moment. Besides the parsed fields it keeps commentContentSpan,
         * which build derives from the names and the content; until build runs, the span is null.
         */
        public static class CommentsBean {

            private String beCommentedUserId; // 被评论者Id
            private String beCommentedUserName; // 被评论者用户名
            private String commentId; // 评论Id
            private long commentTime; // 评论时间
            /**
             * commentType is stored as given; build chooses between the comment and reply forms
             * from beCommentedUserId, not from this value.
             */
            private int commentType; // 评论类型（0：评论，1：回复）
            private String commentUserId; // 评论者Id
            private String commentUserAvatar;
            private String commentUserName;
            private String content; // 评论内容
            private int isCommented;
            private String parentId; // 父评论Id

            /**
             * commentContentSpan is derived state that only build writes. Changing
             * commentUserName, beCommentedUserName or content afterwards leaves it stale until
             * build is called again.
             */
            private SpannableStringBuilder commentContentSpan; // 由 build 生成的评论显示文本

            /**
             * Chooses the display text from beCommentedUserId. When it is null or empty, the
             * comment is shown with only the commenter's name and content; otherwise it is shown
             * as a reply naming both users. For example, an id of "" takes the first branch and
             * "u2" takes the second. Calling build again overwrites the previous span.
             */
            public void build(Context context){
                if (TextUtils.isEmpty(getBeCommentedUserId())) {
                    commentContentSpan = CommentSpanBuilder.buildNameText(context, commentUserName, content);
                } else {
                    // This branch checks only the id, and beCommentedUserName is passed as is, so
                    // a set id with a null name still produces the reply form.
                    commentContentSpan = CommentSpanBuilder.buildReplyText(context, commentUserName, beCommentedUserName, content);
                }
            }

            public String getBeCommentedUserId() {
                return beCommentedUserId;
            }

            public String getBeCommentedUserName() {
                return beCommentedUserName;
            }

            /**
             * Returns null until build has run at least once on this bean.
             */
            public SpannableStringBuilder getCommentContentSpan() {
                return commentContentSpan;
            }

            public String getCommentId() {
                return commentId;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public int getCommentType() {
                return commentType;
            }

            public String getCommentUserAvatar() {
                return commentUserAvatar;
            }

            public String getCommentUserId() {
                return commentUserId;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public String getContent() {
                return content;
            }

            public int getIsCommented() {
                return isCommented;
            }

            public String getParentId() {
                return parentId;
            }

            public void setBeCommentedUserId(String beCommentedUserId) {
                this.beCommentedUserId = beCommentedUserId;
            }

            public void setBeCommentedUserName(String beCommentedUserName) {
                this.beCommentedUserName = beCommentedUserName;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }

            public void setCommentType(int commentType) {
                this.commentType = commentType;
            }

            public void setCommentUserAvatar(String commentUserAvatar) {
                this.commentUserAvatar = commentUserAvatar;
            }

            public void setCommentUserId(String commentUserId) {
                this.commentUserId = commentUserId;
            }

            public void setCommentUserName(String commentUserName) {
                this.commentUserName = commentUserName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIsCommented(int isCommented) {
                this.isCommented = isCommented;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

        }

        /**
         * Plain pair of a liker's avatar and id; both strings stay null until set.
         */
        public static class LikersBean {

            /**
             * likerAvatar (string): 点赞者头像,
             * likerId (string): 点赞者Id
             */

            private String likerAvatar;
            private String likerId;

            public String getLikerAvatar() {
                return likerAvatar;
            }

            public String getLikerId() {
                return likerId;
            }

            public void setLikerAvatar(String likerAvatar) {
                this.likerAvatar = likerAvatar;
            }

            public void setLikerId(String likerId) {
                this.likerId = likerId;
            }

        }

    }

}
