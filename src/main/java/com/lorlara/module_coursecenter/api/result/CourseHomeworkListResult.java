/*
 * Holds one page of a homework listing: paging numbers (currentPage, perPage, count), a draftFlag,
 * and a list of ListBean entries. Each entry describes one homework item with its teacher, title,
 * class, text, media counts, times and submission counts. Each entry may also carry a list of
 * ResourceBean attachments, each with an ID, a name and an int type. There is no logic; setters
 * store values and list references as given, unset ints read 0 and unset lists read null.
 */
package com.lorlara.module_coursecenter.api.result;

import java.util.List;

/**
 * Describe:列表-作业
 */
public class CourseHomeworkListResult {

    /**
     * The three paging fields are independent ints; nothing here checks that list holds at most
     * perPage entries or derives a page count, and any division by perPage needs a guard because
     * it reads 0 when unset.
     */
    private int currentPage;
    private int perPage;
    private int count;
    private int draftFlag;
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getCount() {
        return count;
    }

    public int getDraftFlag() {
        return draftFlag;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDraftFlag(int draftFlag) {
        this.draftFlag = draftFlag;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String teacherName;
        private String title;
        /**
         * createTime, sendTime and deadline are plain ints with no unit or time zone fixed in this
         * class; converting them to dates is left to the caller, and each reads 0 when unset.
         */
        private int createTime;
        private String gradeName;
        private String className;
        private String content;
        /**
         * Stored next to content as a separate string; the two are set independently and nothing
         * here derives one from the other.
         */
        private String displayContent;
        private int sendTime;
        /**
         * The three media counts are stored as given and are not computed from resourceList, so
         * they can differ from the number of attachments in it.
         */
        private int imageCount;
        private int audioCount;
        private int videoCount;
        private String id;
        private String teacherAvatar;
        private int homeworkType;
        private int status;
        private int deadline;
        /**
         * submitNum, readNum and totalNum are independent counts, and nothing checks that the
         * first two stay within totalNum. A caller forming a ratio such as submitNum / totalNum
         * must guard against totalNum being 0 and must cast to avoid integer division; for
         * example, 3 / 4 as ints is 0.
         */
        private int submitNum;
        private int readNum;
        private int totalNum;

        public int getSubmitNum() {
            return submitNum;
        }

        public void setSubmitNum(int submitNum) {
            this.submitNum = submitNum;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDisplayContent() {
            return displayContent;
        }

        public void setDisplayContent(String displayContent) {
            this.displayContent = displayContent;
        }


        /**
         * Declared among the accessors rather than with the other fields, but it is an ordinary
         * instance field and is null until setResourceList is called.
         */
        private List<ResourceBean> resourceList;

        public String getTeacherName() {
            return teacherName;
        }

        public String getTitle() {
            return title;
        }

        public int getCreateTime() {
            return createTime;
        }

        public int getSendTime() {
            return sendTime;
        }

        public int getImageCount() {
            return imageCount;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public String getId() {
            return id;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public int getHomeworkType() {
            return homeworkType;
        }

        public int getStatus() {
            return status;
        }

        public int getDeadline() {
            return deadline;
        }

        public List<ResourceBean> getResourceList() {
            return resourceList;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setSendTime(int sendTime) {
            this.sendTime = sendTime;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public void setAudioCount(int audioCount) {
            this.audioCount = audioCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTeacherAvatar(String teacherAvatar) {
            this.teacherAvatar = teacherAvatar;
        }

        public void setHomeworkType(int homeworkType) {
            this.homeworkType = homeworkType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDeadline(int deadline) {
            this.deadline = deadline;
        }

        public void setResourceList(List<ResourceBean> resourceList) {
            this.resourceList = resourceList;
        }

        /**
         * One attachment of a homework item; resourceType is an int code whose values are not
         * defined here, and it reads 0 when unset.
         */
        public static class ResourceBean {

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
