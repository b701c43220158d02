/*
 * Holds one page of results: a total count, the current page, the page size, a default block and a
 * list of ListBean entries. The Gson SerializedName annotation lets the JSON key "default", a Java
 * keyword, fill the field defaultX. Each ListBean carries about twenty notice fields plus
 * isLocalRead, a local flag kept beside the isRead int, and a type that starts at 1. All classes
 * are plain mutable beans whose getters return exactly what the setters stored.
 */
package com.lorlara.module_message.api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResult {

    /**
     * Unset ints read as 0, so a count of 0 cannot be told apart from a count that was never set.
     */
    private int count;
    private int currentPage;
    /**
     * Gson reads and writes this field under the key "default", so renaming defaultX does not
     * change that key; without the annotation the key would follow the field name.
     */
    @SerializedName("default")
    private DefaultBean defaultX;
    private int perPage;
    /**
     * This is null until set, so callers iterating it must check for null first.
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

    public List<ListBean> getList() {
        return list;
    }

    public int getPerPage() {
        return perPage;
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * Holds a campus name and a content string from the "default" block; both are null until set.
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

    public static class ListBean {

        private String content;
        private String cover;
        /**
         * Stored as an int, so it holds only 32-bit signed values.
         */
        private int createTime;
        private int feedbackType;
        private int hasImage;
        private int hasVideo;
        private int homeworkStatus;
        private String id;
        /**
         * This int is kept separate from the local isLocalRead boolean; setting one does not
         * change the other.
         */
        private int isRead;
        private int needSign;
        private int noticeType;
        private String noticeUrl;
        private int recallStatus;
        private String semesterName;
        private String sourceNoticeId;
        private String studentName;
        private String teacherUserId;
        private String title;
        /**
         * Starts at 1, so a newly constructed instance reports type 1 until setType changes it;
         * Gson keeps this default when it uses the no-argument constructor and the key is absent.
         */
        private int type = 1;
        //本地标记是否已读
        private boolean isLocalRead;

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getFeedbackType() {
            return feedbackType;
        }

        public int getHasImage() {
            return hasImage;
        }

        public int getHasVideo() {
            return hasVideo;
        }

        public int getHomeworkStatus() {
            return homeworkStatus;
        }

        public String getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public int getNeedSign() {
            return needSign;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getNoticeUrl() {
            return noticeUrl;
        }

        public int getRecallStatus() {
            return recallStatus;
        }

        public String getSemesterName() {
            return semesterName;
        }

        public String getSourceNoticeId() {
            return sourceNoticeId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getTeacherUserId() {
            return teacherUserId;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setFeedbackType(int feedbackType) {
            this.feedbackType = feedbackType;
        }

        public void setHasImage(int hasImage) {
            this.hasImage = hasImage;
        }

        public void setHasVideo(int hasVideo) {
            this.hasVideo = hasVideo;
        }

        public void setHomeworkStatus(int homeworkStatus) {
            this.homeworkStatus = homeworkStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public void setNeedSign(int needSign) {
            this.needSign = needSign;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }

        public void setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
        }

        public void setRecallStatus(int recallStatus) {
            this.recallStatus = recallStatus;
        }

        public void setSemesterName(String semesterName) {
            this.semesterName = semesterName;
        }

        public void setSourceNoticeId(String sourceNoticeId) {
            this.sourceNoticeId = sourceNoticeId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setTeacherUserId(String teacherUserId) {
            this.teacherUserId = teacherUserId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Because this boolean getter is named isLocalRead, bean introspection reports a property
         * named localRead; the flag starts false for every new instance.
         */
        public boolean isLocalRead() {
            return isLocalRead;
        }

        /**
         * Assigns the field directly: the parameter localRead does not shadow isLocalRead, so no
         * this prefix is needed.
         */
        public void setLocalRead(boolean localRead) {
            isLocalRead = localRead;
        }
    }
}
