/*
 * Describes the JSON body of a notice-list response as Gson reads it: page counters, a "default"
 * block and a list of notice items. The list screen appends getList() to its adapter and compares
 * its size with the requested page size to decide whether more pages remain. When an item is
 * tapped, the screen reads its noticeType, type, noticeUrl, title and needSign. The nested bean
 * classes are static, so Gson can create them without an outer instance.
 */
package com.lorlara.module_classnotice.api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassNoticeListResult {

    /**
     * The JSON key "default" is a Java keyword and can't name a field, so the annotation maps it
     * onto defaultX.
     */
    @SerializedName("default")
    private DefaultBean defaultX;

    private int count;
    private int currentPage;
    private int perPage;
    /**
     * One page of notices in server order; the screen treats a size below the requested perPage as
     * the last page, e.g. 7 items for perPage 10.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public int getPerPage() {
        return perPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Filled from the response's "default" object.
     */
    public static class DefaultBean {

        private String campusName;
        private String content;

        public String getCampusName() {
            return campusName;
        }

        public String getContent() {
            return content;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    /**
     * One notice row; Gson fills the fields by field name, so renaming a field changes which JSON
     * key it reads.
     */
    public static class ListBean {

        private int feedbackType;
        /**
         * The list screen compares this with 1 to choose the share text for a notice that needs a
         * signed receipt.
         */
        private int needSign;
        private String sourceNoticeId;
        private int createTime;
        private int isRead;
        /**
         * Drives what a tap opens: 1 opens the notice in a web view, 14 and 16 open a detail page,
         * and other values do nothing.
         */
        private int noticeType;
        private int hasImage;
        private String id;
        private String cover;
        private String title;
        private String content;
        private int hasVideo;
        private String teacherUserId;
        private int homeworkStatus;
        private int recallStatus;

        private String noticeUrl;

        /**
         * Teacher side: the class the notice went to, who sent it and when (epoch seconds), and
         * how many of the class read it out of how many it was sent to.
         */
        private String classId;
        private String gradeName;
        private String className;
        private String createUserName;
        private long sendTime;
        private int readCount;
        private int sendCount;

        public String getClassId() {
            return classId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public long getSendTime() {
            return sendTime;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getSendCount() {
            return sendCount;
        }

        // 是否本地标识为已读
        private boolean isLocalRead;

        /**
         * Starts at 1, and Gson keeps that value when a response item has no "type" key, since the
         * class's no-argument constructor runs this initializer; a noticeType 1 item opens only
         * when this is 1.
         */
        private int type = 1;

        public int getFeedbackType() {
            return feedbackType;
        }

        public int getNeedSign() {
            return needSign;
        }

        public String getSourceNoticeId() {
            return sourceNoticeId;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public int getHasImage() {
            return hasImage;
        }

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getHasVideo() {
            return hasVideo;
        }

        public String getTeacherUserId() {
            return teacherUserId;
        }

        public int getHomeworkStatus() {
            return homeworkStatus;
        }

        public int getRecallStatus() {
            return recallStatus;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        /**
         * The field behind this is named isLocalRead, so Gson reads and writes it under that JSON
         * key rather than "localRead".
         */
        public boolean isLocalRead() {
            return isLocalRead;
        }

        public void setFeedbackType(int feedbackType) {
            this.feedbackType = feedbackType;
        }

        public void setNeedSign(int needSign) {
            this.needSign = needSign;
        }

        public void setSourceNoticeId(String sourceNoticeId) {
            this.sourceNoticeId = sourceNoticeId;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public void setHasImage(int hasImage) {
            this.hasImage = hasImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHasVideo(int hasVideo) {
            this.hasVideo = hasVideo;
        }

        public void setTeacherUserId(String teacherUserId) {
            this.teacherUserId = teacherUserId;
        }

        public void setHomeworkStatus(int homeworkStatus) {
            this.homeworkStatus = homeworkStatus;
        }

        public void setRecallStatus(int recallStatus) {
            this.recallStatus = recallStatus;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        /**
         * Sets the local flag only; isRead from the server is left as it was.
         */
        public void setLocalRead(boolean localRead) {
            isLocalRead = localRead;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
