/*
 * Holds one page of a teaching-feedback list: count, currentPage and perPage are paging numbers
 * and list holds the ListBean rows. Neither this class nor ListBean implements Serializable,
 * unlike most result types in this package. ListBean exposes its url field under two names, url
 * and templateUrl, so both accessor pairs read and write one value.
 */
package com.lorlara.module_teacher_feedback.api.result;

import java.util.List;

public class TeachingFeedbackListResult {

    /**
     * Stored as received; nothing here derives one from another, checks list size against perPage,
     * or checks currentPage against count.
     */
    private int count;
    private int currentPage;
    private int perPage;

    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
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

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * One feedback row: class and grade names, teacher details, title, send and read counters, and
     * raw int codes.
     */
    public static class ListBean {
        private String className;
        /**
         * coEditing, type and recallStatus are raw int codes; this class defines no constants for
         * them.
         */
        private int coEditing;
        private int createTime;
        private String gradeName;
        private String id;
        /**
         * readCount and sendCount are set independently; nothing here keeps readCount at or below
         * sendCount.
         */
        private int readCount;
        private int recallStatus;
        private int sendCount;
        private String teacherAvatar;
        private String teacherName;
        private String teacherUserId;
        private int type;
        private int updateTime;
        private String url; // 同时作为 templateUrl 的读写字段
        private String title;

        public String getClassName() {
            return className;
        }

        public int getCoEditing() {
            return coEditing;
        }

        public int getCreateTime() {
            return createTime;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getId() {
            return id;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getRecallStatus() {
            return recallStatus;
        }

        public int getSendCount() {
            return sendCount;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherUserId() {
            return teacherUserId;
        }

        /**
         * Returns the url field, the same value as getUrl(); after setUrl("a"), this returns "a".
         */
        public String getTemplateUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCoEditing(int coEditing) {
            this.coEditing = coEditing;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setRecallStatus(int recallStatus) {
            this.recallStatus = recallStatus;
        }

        public void setSendCount(int sendCount) {
            this.sendCount = sendCount;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherUserId(String teacherUserId) {
            this.teacherUserId = teacherUserId;
        }

        /**
         * Writes the shared url field, so it replaces whatever setUrl stored and the reverse;
         * whichever of the two setters is called last wins.
         */
        public void setTemplateUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
