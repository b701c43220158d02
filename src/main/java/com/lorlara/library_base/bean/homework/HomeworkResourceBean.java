/*
 * Describes one homework resource by id, URL, name, cover, int type, source and status, plus an
 * optional nested ResourceDetailBean with many more fields. HomeworkDetailResult filters lists of
 * these by resourceType, and for type 1 also by the detail's resourceSubtype. It also builds new
 * instances of type 5 from evaluation attachments, with only the type and URL set. Every field is
 * set independently through plain setters, with no checks.
 */
package com.lorlara.library_base.bean.homework;

import java.io.Serializable;

public class HomeworkResourceBean implements Serializable {
    /**
     * A String here, while ResourceDetailBean keeps its own resourceId; no code in either class
     * keeps the two in step.
     */
    private String resourceId;
    /**
     * May be null. HomeworkDetailResult.getStudyResource checks it before reading resourceSubtype,
     * and beans built from evaluation attachments leave it null.
     */
    private ResourceDetailBean resourceDetail;
    private int resourceStatus;
    private String resourceUrl;
    private String resourceName;
    private int source;
    /**
     * The int that HomeworkDetailResult filters on: 101, 5 and 4 each select one list, and 1 or 2
     * feed getStudyResource. It is a separate field from ResourceDetailBean.resourceType, so
     * setting one leaves the other unchanged.
     */
    private int resourceType;
    /**
     * Separate from ResourceDetailBean.coverUrl; nothing here falls back from one to the other
     * when either is null.
     */
    private String resourceCover;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public ResourceDetailBean getResourceDetail() {
        return resourceDetail;
    }

    public void setResourceDetail(ResourceDetailBean resourceDetail) {
        this.resourceDetail = resourceDetail;
    }

    public int getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(int resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceCover() {
        return resourceCover;
    }

    public void setResourceCover(String resourceCover) {
        this.resourceCover = resourceCover;
    }

    /**
     * Extra data for a resource, held apart from the outer bean. resourceStatus, resourceName,
     * resourceType and resourceId appear in both, and no method copies values between them, so
     * which copy a caller reads matters.
     */
    public static class ResourceDetailBean implements Serializable {
        private int completeStatus;
        /**
         * allowStudentDownload and allowTeacherDownload are ints rather than booleans and default
         * to 0 when unset; no code here limits them to particular values.
         */
        private int allowStudentDownload;
        private String openUrl;
        /**
         * Read by HomeworkDetailResult.getStudyResource. A value of 2 on a resource whose outer
         * type is 1 puts it in the study list: outer type 1 with subtype 2 is kept, while outer
         * type 1 with subtype 0 is not.
         */
        private int resourceSubtype;
        private String studentId;
        private String studentName;
        private String homeworkId;
        private String userPhoneNumber;
        private String phoneCode;
        private String examId;
        /**
         * width and height start at 0 when unset and accept any int, negatives included.
         */
        private int width;
        private int height;
        private String coverUrl;
        private String courseName;
        private String levelName;
        private int associateType;
        /**
         * chapterSort is a String, so any ordering done by plain string comparison puts "10"
         * before "9".
         */
        private String chapterSort;
        private String chapterName;
        private String classPlan;
        private String lessonTitle;
        /**
         * Distinct from the outer resourceStatus; no filter in HomeworkDetailResult consults the
         * detail's value.
         */
        private int resourceStatus;
        private String resourceName;
        /**
         * Not the field the filters test. HomeworkDetailResult compares the outer resourceType, so
         * setting only this one does not move a resource between lists.
         */
        private int resourceType;
        private String resourceId;
        private String courseId;
        private String levelId;
        /**
         * isValid is an int, not a boolean, and defaults to 0 when unset.
         */
        private int isValid;
        /**
         * sortIndex and completeCount start at 0 and accept any int; nothing here keeps
         * completeCount non-negative.
         */
        private int sortIndex;
        private int completeCount;
        private int allowTeacherDownload;
        /**
         * A plain String with no format check, null until set.
         */
        private String extension;

        public int getCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(int completeStatus) {
            this.completeStatus = completeStatus;
        }

        public int getAllowStudentDownload() {
            return allowStudentDownload;
        }

        public void setAllowStudentDownload(int allowStudentDownload) {
            this.allowStudentDownload = allowStudentDownload;
        }

        public String getOpenUrl() {
            return openUrl;
        }

        public void setOpenUrl(String openUrl) {
            this.openUrl = openUrl;
        }

        public int getResourceSubtype() {
            return resourceSubtype;
        }

        public void setResourceSubtype(int resourceSubtype) {
            this.resourceSubtype = resourceSubtype;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getUserPhoneNumber() {
            return userPhoneNumber;
        }

        public void setUserPhoneNumber(String userPhoneNumber) {
            this.userPhoneNumber = userPhoneNumber;
        }

        public String getPhoneCode() {
            return phoneCode;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getAssociateType() {
            return associateType;
        }

        public void setAssociateType(int associateType) {
            this.associateType = associateType;
        }

        public String getChapterSort() {
            return chapterSort;
        }

        public void setChapterSort(String chapterSort) {
            this.chapterSort = chapterSort;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getClassPlan() {
            return classPlan;
        }

        public void setClassPlan(String classPlan) {
            this.classPlan = classPlan;
        }

        public String getLessonTitle() {
            return lessonTitle;
        }

        public void setLessonTitle(String lessonTitle) {
            this.lessonTitle = lessonTitle;
        }

        public int getResourceStatus() {
            return resourceStatus;
        }

        public void setResourceStatus(int resourceStatus) {
            this.resourceStatus = resourceStatus;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public int getAllowTeacherDownload() {
            return allowTeacherDownload;
        }

        public void setAllowTeacherDownload(int allowTeacherDownload) {
            this.allowTeacherDownload = allowTeacherDownload;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

    }
}
