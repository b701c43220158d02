/*
 * Models one page of the teacher's homework list: paging numbers, a draft flag and a list of
 * ListBean items. Each ListBean describes one homework with its counts, timing, review status and
 * teacher, plus per-child evaluation fields, and may carry ResourceBean attachments. ResourceBean
 * is also used by HomeworkDraftListResult, so the two results share one attachment shape. All
 * members are plain fields with accessors and no logic, so nothing is validated or derived.
 */
package com.lorlara.module_teacher_homework.api.result;

import java.util.List;

/**
 * 功能：老师端作业列表
 */

public class HomeworkListResult {

    /**
     * audioCount : 0
     * content : {}
     * createTime : 1525936200
     * deadline : 1525936200
     * gradeName : null
     * homeworkType : 1
     * id : 4322989
     * imageCount : 0
     * isOffline : 0
     * readNum : 0
     * sendTime : 0
     * status : 1
     * submitNum : 0
     * title : 10次调用
     * totalNum : 0
     * videoCount : 0
     */

    private int count;
    /**
     * count, currentPage and perPage come back exactly as set; the class neither computes pages
     * nor checks list against perPage.
     */
    private int currentPage;
    /**
     * draftFlag is an int kept with the page data; this class does not interpret its values.
     */
    private int draftFlag;
    private List<ListBean> list;//旧数据
    private int perPage;

    public int getCount() {
        return count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDraftFlag() {
        return draftFlag;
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

    public void setDraftFlag(int draftFlag) {
        this.draftFlag = draftFlag;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    /**
     * One homework entry. Every value is stored as given, so callers must handle null strings and
     * a null resourceList themselves.
     */
    public static class ListBean {
        private int audioCount;
        private String className;
        private String content;
        /**
         * createTime, deadline and sendTime are int fields, so they hold only 32-bit signed values
         * and default to 0 when never set.
         */
        private int createTime;
        private int deadline;
        private String displayContent;
        private String gradeName;
        private int homeworkType; //作业类型：1练习作业 2课后作业
        /**
         * Kept as a String, so an id as long as the ResourceBean sample 44842578869616640 stays
         * exact; that value would not fit an int.
         */
        private String id;
        private int imageCount;
        private int isOffline;
        /**
         * readNum, submitNum and totalNum are independent fields with nothing tying them together,
         * so e.g. submitNum 30 with totalNum 25 is kept as given.
         */
        private int readNum;
        private List<ResourceBean> resourceList;//视频时使用
        private int sendTime;
        /**
         * Stored as a raw int; a value outside 0, 1 and 2 is accepted without error.
         */
        private int status; //状态。1：审核通过 2：不通过 0：正在审核
        private int submitNum; //已交作业人数
        private String teacherName;
        /**
         * teacherName and teacherAvatar are held per homework, so the entries on one page can each
         * carry a different teacher.
         */
        private String teacherAvatar;
        private String title;
        // parent side: the child's own state of this homework
        private int evaluateType;
        /**
         * evaluateType is an int while evaluateScore is a String, so a score passes through as
         * text with no parsing here.
         */
        private String evaluateScore;
        /**
         * evaluateType, evaluateScore, partComplete, isRead and rank have getters but no setters.
         * Code that builds a ListBean by hand therefore cannot fill them, and they stay 0 or null
         * unless something writes the fields directly.
         */
        private int partComplete;
        private int isRead;
        private int rank;
        private int totalNum; //发布作业班级人数
        private int videoCount;

        public int getEvaluateType() {
            return evaluateType;
        }
        public String getEvaluateScore() {
            return evaluateScore;
        }
        public int getPartComplete() {
            return partComplete;
        }
        public int getIsRead() {
            return isRead;
        }
        public int getRank() {
            return rank;
        }
        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public List<ResourceBean> getResourceList() {
            return resourceList;
        }

        public void setResourceList(List<ResourceBean> resourceList) {
            this.resourceList = resourceList;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public String getClassName() {
            return className;
        }

        public String getContent() {
            return content;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getDeadline() {
            return deadline;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getHomeworkType() {
            return homeworkType;
        }

        public String getId() {
            return id;
        }

        public int getImageCount() {
            return imageCount;
        }

        public int getIsOffline() {
            return isOffline;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getSendTime() {
            return sendTime;
        }

        public int getStatus() {
            return status;
        }

        public int getSubmitNum() {
            return submitNum;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setDeadline(int deadline) {
            this.deadline = deadline;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setHomeworkType(int homeworkType) {
            this.homeworkType = homeworkType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public void setIsOffline(int isOffline) {
            this.isOffline = isOffline;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public void setSendTime(int sendTime) {
            this.sendTime = sendTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmitNum(int submitNum) {
            this.submitNum = submitNum;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        /**
         * Attachment of one homework. resourceId is a String so large ids like the sample stay
         * exact, and resourceType is an int whose values are not checked here.
         */
        public static class ResourceBean {
            /**
             * resourceId : 44842578869616640
             * resourceName : 宏村.mp4
             * resourceType : 2
             */

            private String resourceId;
            private String resourceName;
            private int resourceType;

            public String getResourceId() {
                return resourceId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public int getResourceType() {
                return resourceType;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setResourceType(int resourceType) {
                this.resourceType = resourceType;
            }
        }
    }
}
