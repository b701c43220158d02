/*
 * Models a page of moments: page number, page size, a momentId, and a list of ListBean entries,
 * each a moment with its media, publisher details, likers and comments. Comments need display text
 * before they are shown. makeCommentBeans walks a comment list and calls build on each bean. build
 * asks CommentSpanBuilder for styled text made of the commenter's name, the replied-to name when
 * there is one, and the content. Apart from that step, every bean is a plain holder filled through
 * its setters.
 */
package com.lorlara.module_moment.api.result;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.module_moment.ui.adapter.reply.CommentSpanBuilder;

import java.util.ArrayList;
import java.util.List;

public class MomentListResult {
    
    /**
     * currentPage and perPage are ints here, while MomentListRequest sends currentPage as a
     * String.
     */
    private int currentPage;
    private int perPage;
    private String momentId;
    private List<ListBean> list;
    
    /**
     * Returns a new list holding the same CommentsBean objects as comments, in the same order,
     * each after build has set its commentContentSpan. The beans are changed in place, not copied,
     * so the caller's list and the returned list share elements. A null element is not skipped: it
     * reaches bean.build and throws NullPointerException.
     */
    public static List<ListBean.CommentsBean> makeCommentBeans (Context context, List<ListBean.CommentsBean> comments) {
        List<ListBean.CommentsBean> beans = new ArrayList<>();
        // A null input gives an empty list rather than null, so callers can iterate the result
        // without a check.
        if (comments == null) {
            return beans;
        }
        for (int i = 0; i < comments.size(); i++) {
            ListBean.CommentsBean bean = comments.get(i);
            // build runs before the add, so every returned bean already has its span. Later
            // changes to content or the names do not refresh the span until build is called again.
            bean.build(context);
            beans.add(bean);
        }
        return beans;
    }
    
    public int getCurrentPage () {
        return currentPage;
    }
    
    public List<ListBean> getList () {
        return list;
    }
    
    public String getMomentId () {
        return momentId;
    }
    
    public int getPerPage () {
        return perPage;
    }
    
    public void setCurrentPage (int currentPage) {
        this.currentPage = currentPage;
    }
    
    public void setList (List<ListBean> list) {
        this.list = list;
    }
    
    public void setMomentId (String momentId) {
        this.momentId = momentId;
    }
    
    public void setPerPage (int perPage) {
        this.perPage = perPage;
    }
    
    /**
     * One moment in the list. Int fields such as isLiked, canDelete, hasMorePictures and isBlocked
     * are stored and returned as is, with no values defined here, and read 0 when absent. The list
     * fields likers, comments, pictures, pictureList and uploadList stay null until set.
     */
    public static class ListBean {
        
        /**
         * isDeleted is the only field with an explicit default. It starts false, changes only
         * through setDeleted, and is read through isDeleted() rather than a get-style accessor.
         */
        private boolean isDeleted = false;
        private String momentId;
        private String article;
        private int height;
        private List<LikersBean> likers;
        private List<CommentsBean> comments;
        private long createTime;
        /**
         * isLiked is read and written through getIsLike and setIsLike. Code that derives property
         * names from the accessors sees isLike, not isLiked.
         */
        private int isLiked;
        private int type;
        /**
         * videoInfo groups a video's size, cover, source and play url. The moment also has its own
         * top-level width, height, video and coverPic fields, and nothing here keeps the two sets
         * in step.
         */
        private VideoInfo videoInfo;
        private int momentType;
        private int width;
        private String link;
        private String audio;
        private int audioDuration;
        private long recordTime;
        private String publisherName;
        private String gradeName;
        private String kinship;
        private String className;
        private String publisherUserId;
        private String publisherAvatar;
        /**
         * publishTime and createTime are separate longs, with no unit or relation between them
         * defined here.
         */
        private long publishTime;
        private int browseNumber;
        private int visibleRange;
        private String address;
        /**
         * pictures holds plain strings while pictureList holds PictureListBean objects. The two
         * lists are set independently.
         */
        private List<String> pictures;
        private List<PictureListBean> pictureList;
        private String video;
        private String coverPic;
        private String classId;
        /**
         * canDelete is an int, not a boolean. getCanDelete returns it unchanged, so any check on
         * it compares against a number.
         */
        private int canDelete;
        private List<FileListBean> uploadList;
        private String studentName;
        private String relationName;
        private int hasMorePictures;
        private int isBlocked;

        /**
         * Video details nested under a moment. playUrl is kept apart from video, and width and
         * height read 0 when missing.
         */
        public static class VideoInfo {
            
            private int height;
            private String coverPic;
            private String video;
            private int width;
            private String playUrl;
            
            public String getCoverPic () {
                return coverPic;
            }
            
            public int getHeight () {
                return height;
            }
            
            public String getPlayUrl () {
                return playUrl;
            }
            
            public String getVideo () {
                return video;
            }
            
            public int getWidth () {
                return width;
            }
            
            public void setCoverPic (String coverPic) {
                this.coverPic = coverPic;
            }
            
            public void setHeight (int height) {
                this.height = height;
            }
            
            public void setPlayUrl (String playUrl) {
                this.playUrl = playUrl;
            }
            
            public void setVideo (String video) {
                this.video = video;
            }
            
            public void setWidth (int width) {
                this.width = width;
            }
        }

        /**
         * One comment on a moment. commentContentSpan has no setter: it stays null until
         * build(Context) runs, and afterwards it reflects the names and content as they were at
         * that call.
         */
        public static class CommentsBean {
            
            private String commentId;
            private String commentUserId;
            private String beCommentedUserId;
            private String content;
            private long commentTime;
            private String commentUserName;
            private int commentType;
            private String commentUserAvatar;
            private String beCommentedUserName;
            /**
             * Built display text for the comment. getCommentContentSpan returns null for a bean
             * that has not gone through build or makeCommentBeans.
             */
            private SpannableStringBuilder commentContentSpan;
            private int isCommented;
            private String parentId;
            
            public String getBeCommentedUserId () {
                return beCommentedUserId;
            }
            
            public String getBeCommentedUserName () {
                return beCommentedUserName;
            }
            
            /**
             * Returns the same SpannableStringBuilder instance on every call. It is mutable, so a
             * caller's edits change the text that every other holder sees.
             */
            public SpannableStringBuilder getCommentContentSpan () {
                return commentContentSpan;
            }
            
            public String getCommentId () {
                return commentId;
            }
            
            public long getCommentTime () {
                return commentTime;
            }
            
            public int getCommentType () {
                return commentType;
            }
            
            public String getCommentUserAvatar () {
                return commentUserAvatar;
            }
            
            public String getCommentUserId () {
                return commentUserId;
            }
            
            public String getCommentUserName () {
                return commentUserName;
            }
            
            public String getContent () {
                return content;
            }
            
            public int getIsCommented () {
                return isCommented;
            }
            
            public String getParentId () {
                return parentId;
            }
            
            public void setBeCommentedUserId (String beCommentedUserId) {
                this.beCommentedUserId = beCommentedUserId;
            }
            
            public void setBeCommentedUserName (String beCommentedUserName) {
                this.beCommentedUserName = beCommentedUserName;
            }
            
            public void setCommentId (String commentId) {
                this.commentId = commentId;
            }
            
            public void setCommentTime (long commentTime) {
                this.commentTime = commentTime;
            }
            
            public void setCommentType (int commentType) {
                this.commentType = commentType;
            }
            
            public void setCommentUserAvatar (String commentUserAvatar) {
                this.commentUserAvatar = commentUserAvatar;
            }
            
            public void setCommentUserId (String commentUserId) {
                this.commentUserId = commentUserId;
            }
            
            public void setCommentUserName (String commentUserName) {
                this.commentUserName = commentUserName;
            }
            
            public void setContent (String content) {
                this.content = content;
            }
            
            public void setIsCommented (int isCommented) {
                this.isCommented = isCommented;
            }
            
            public void setParentId (String parentId) {
                this.parentId = parentId;
            }
            
            /**
             * The layout depends on whether getBeCommentedUserId is empty, and TextUtils.isEmpty
             * counts both null and "" as empty. For example, a comment by A with a null
             * beCommentedUserId gets buildNameText(context, A, content). A comment with that id
             * set and beCommentedUserName B gets buildReplyText(context, A, B, content). The
             * choice rests on the id, not the name, so a set id with a null name still takes the
             * reply path and passes the null name along.
             */
            public void build (Context context) {
                if (TextUtils.isEmpty(getBeCommentedUserId())) {
                    this.commentContentSpan = CommentSpanBuilder.buildNameText(context, this.commentUserName,
                            this.content);
                } else {
                    this.commentContentSpan = CommentSpanBuilder.buildReplyText(context, this.commentUserName,
                            this.beCommentedUserName, this.content);
                }
            }
        }

        /**
         * One person who liked a moment, kept as an id and an avatar only.
         */
        public static class LikersBean {
            
            private String likerAvatar;
            private String likerId;
            
            public String getLikerAvatar () {
                return likerAvatar;
            }
            
            public String getLikerId () {
                return likerId;
            }
            
            public void setLikerAvatar (String likerAvatar) {
                this.likerAvatar = likerAvatar;
            }
            
            public void setLikerId (String likerId) {
                this.likerId = likerId;
            }
        }

        public String getAddress () {
            return address;
        }

        /**
         * 关联学生姓名
         */
        public String getStudentName() {
            return studentName;
        }
        public void setStudentName(String  name) {
            this.studentName = name;
        }


        /**
         * 关系姓名
         */
        public String getRelationName() {
            return relationName;
        }
        public void setRelationName(String  name) {
            this.relationName = name;
        }

        public int getCanDelete () {
            return canDelete;
        }

        public String getClassId () {
            return classId;
        }

        public String getArticle () {
            return article;
        }

        public String getAudio () {
            return audio;
        }

        public int getAudioDuration () {
            return audioDuration;
        }

        public int getBrowseNumber () {
            return browseNumber;
        }

        public String getClassName () {
            return className;
        }

        /**
         * Returns the stored list as is. Its beans have a commentContentSpan only if they went
         * through makeCommentBeans or build.
         */
        public List<CommentsBean> getComments () {
            return comments;
        }

        public String getCoverPic () {
            return coverPic;
        }

        public long getCreateTime () {
            return createTime;
        }


        public String getGradeName () {
            return gradeName;
        }


        public int getHeight () {
            return height;
        }

        public int getIsLike () {
            return isLiked;
        }

        public String getKinship () {
            return kinship;
        }

        public List<LikersBean> getLikers () {
            return likers;
        }

        public String getLink () {
            return link;
        }

        public String getMomentId () {
            return momentId;
        }

        public int getMomentType () {
            return momentType;
        }

        public int getHasMorePictures() {
            return hasMorePictures;
        }
        public void setHasMorePictures(int hasMore) {
            this.hasMorePictures = hasMore;
        }

        public List<PictureListBean> getPictureList () {
            return pictureList;
        }

        public List<String> getPictures () {
            return pictures;
        }

        public long getPublishTime () {
            return publishTime;
        }

        public String getPublisherAvatar () {
            return publisherAvatar;
        }

        public String getPublisherName () {
            return publisherName;
        }

        public String getPublisherUserId () {
            return publisherUserId;
        }

        public long getRecordTime () {
            return recordTime;
        }

        public int getType () {
            return type;
        }

        public List<FileListBean> getUploadList () {
            return uploadList;
        }

        public String getVideo () {
            return video;
        }

        public VideoInfo getVideoInfo () {
            return videoInfo;
        }

        public int getVisibleRange () {
            return visibleRange;
        }

        public int getWidth () {
            return width;
        }

        public boolean isDeleted () {
            return isDeleted;
        }

        public void setAddress (String address) {
            this.address = address;
        }

        public void setArticle (String article) {
            this.article = article;
        }

        public void setAudio (String audio) {
            this.audio = audio;
        }

        public void setAudioDuration (int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public void setBrowseNumber (int browseNumber) {
            this.browseNumber = browseNumber;
        }

        public void setCanDelete (int canDelete) {
            this.canDelete = canDelete;
        }

        public void setClassId (String classId) {
            this.classId = classId;
        }

        public void setClassName (String className) {
            this.className = className;
        }

        public void setComments (List<CommentsBean> comments) {
            this.comments = comments;
        }

        public void setCoverPic (String coverPic) {
            this.coverPic = coverPic;
        }

        public void setCreateTime (long createTime) {
            this.createTime = createTime;
        }

        public void setDeleted (boolean deleted) {
            isDeleted = deleted;
        }

        public void setGradeName (String gradeName) {
            this.gradeName = gradeName;
        }

        public void setHeight (int height) {
            this.height = height;
        }

        public void setIsLike (int isLiked) {
            this.isLiked = isLiked;
        }

        public void setKinship (String kinship) {
            this.kinship = kinship;
        }

        public void setLikers (List<LikersBean> likers) {
            this.likers = likers;
        }

        public void setLink (String link) {
            this.link = link;
        }

        public void setMomentId (String momentId) {
            this.momentId = momentId;
        }

        public void setMomentType (int momentType) {
            this.momentType = momentType;
        }

        public void setPictureList (List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        public void setPictures (List<String> pictures) {
            this.pictures = pictures;
        }

        public void setPublishTime (long publishTime) {
            this.publishTime = publishTime;
        }

        public void setPublisherAvatar (String publisherAvatar) {
            this.publisherAvatar = publisherAvatar;
        }

        public void setPublisherName (String publisherName) {
            this.publisherName = publisherName;
        }

        public void setPublisherUserId (String publisherUserId) {
            this.publisherUserId = publisherUserId;
        }

        public void setRecordTime (long recordTime) {
            this.recordTime = recordTime;
        }

        public void setType (int type) {
            this.type = type;
        }

        public void setUploadList (List<FileListBean> uploadList) {
            this.uploadList = uploadList;
        }

        public void setVideo (String video) {
            this.video = video;
        }

        public void setVideoInfo (VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setVisibleRange (int visibleRange) {
            this.visibleRange = visibleRange;
        }

        public void setWidth (int width) {
            this.width = width;
        }

        /**
         * Like the other int fields, isBlocked reads 0 when never set.
         */
        public int getIsBlocked() {
            return isBlocked;
        }
        public void setIsBlocked(int isBlock) {
            this.isBlocked = isBlock;
        }


    }
}
