/*
 * Describes one batch creation of homework. Settings shared by the batch sit in the outer fields:
 * target class ids, course and lesson, deadline, homework type, visibility and a confirmation
 * flag. Each item of homeworkList carries its own title, content, resources, default homework id
 * and send time. Every accessor stores or returns the reference or value exactly as given. There
 * is no validation, no copying and no defaulting beyond Java's own, which is null for references
 * and 0 for ints.
 */
package com.lorlara.module_teacher_homework.api.request;

import com.lorlara.library_base.bean.homework.HomeworkResourceBean;

import java.util.List;

public class HomeworkBatchCreateRequest {

    /**
     * setClassIds keeps the caller's list itself, so later edits to that list change what this
     * request holds.
     */
    private List<String>                      classIds;
    private String                            courseId;
    /**
     * This is an int here, while HomeworkCreateRequest keeps deadline as a long. Values moved
     * between the two must fit in an int.
     */
    private int                               deadline;
    /**
     * A null or empty list is stored as given, and nothing here checks that it has items.
     */
    private List<HomeworkBatchCreateRequest.HomeworkListBean>  homeworkList;
    private int                               homeworkType;
    /**
     * Both isVisible and needConfirm are int flags rather than booleans, and each stays 0 unless
     * set.
     */
    private int                               isVisible;
    private String                            lessonId;
    private int                               lessonType;
    private int                               needConfirm;

    public List<String> getClassIds() {
        return classIds;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getDeadline() {
        return deadline;
    }

    public List<HomeworkBatchCreateRequest.HomeworkListBean> getHomeworkList() {
        return homeworkList;
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public int getNeedConfirm() {
        return needConfirm;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public void setHomeworkList(List<HomeworkBatchCreateRequest.HomeworkListBean> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setNeedConfirm(int needConfirm) {
        this.needConfirm = needConfirm;
    }

    /**
     * One entry of the batch. Its resource list uses the same HomeworkResourceBean type as
     * HomeworkCreateRequest, so resources can be moved between the two without conversion.
     */
    public static class HomeworkListBean {
        private String                  content;         // 作业内容
        private String                  title;         // 作业标题
        private List<HomeworkResourceBean> resourceList;    // 作业资源列表

        private String defaultHomeworkId;
        /**
         * This is an int here but a long in HomeworkCreateRequest.
         */
        private int sendTime;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public List<HomeworkResourceBean> getResourceList() {
            return resourceList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setResourceList(List<HomeworkResourceBean> resourceList) {
            this.resourceList = resourceList;
        }

        public String getDefaultHomeworkId() {
            return defaultHomeworkId;
        }

        public int getSendTime() {
            return sendTime;
        }

        public void setDefaultHomeworkId(String defaultHomeworkId) {
            this.defaultHomeworkId = defaultHomeworkId;
        }

        public void setSendTime(int sendTime) {
            this.sendTime = sendTime;
        }
    }
}
