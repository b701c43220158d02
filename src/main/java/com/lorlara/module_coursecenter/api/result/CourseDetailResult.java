/*
 * Describes one course as three flat lists (levels, chapters and lessons) plus the course's ID,
 * name and two int fields. The lists are not nested: each chapter points at its level through
 * levelId, and each lesson points at its chapter and level through chapterId and levelId. Building
 * a level, chapter and lesson tree therefore means matching these ID strings across the lists. All
 * members are plain getters and setters with no checks; unset lists are null and unset ints are 0.
 */
package com.lorlara.module_coursecenter.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:课程介绍
 */
public class CourseDetailResult {

    private int courseType;
    private int isLatestLook;
    private String courseId;
    private String courseName;
    /**
     * The three lists keep whatever order the setters were given; nothing here sorts them or
     * checks that every referenced ID exists in another list.
     */
    private List<LevelListBean> levelList;
    private List<ChapterListBean> chapterList;
    private List<LessonListBean> lessonList;

    public int getCourseType() {
        return courseType;
    }

    public int getIsLatestLook() {
        return isLatestLook;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<LevelListBean> getLevelList() {
        return levelList;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public List<LessonListBean> getLessonList() {
        return lessonList;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setIsLatestLook(int isLatestLook) {
        this.isLatestLook = isLatestLook;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setLevelList(List<LevelListBean> levelList) {
        this.levelList = levelList;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    public void setLessonList(List<LessonListBean> lessonList) {
        this.lessonList = lessonList;
    }

    public static class LevelListBean {

        private String levelId;
        private String levelName;

        public String getLevelId() {
            return levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }

    public static class ChapterListBean {

        private String chapterId;
        /**
         * Held as a String, so a string comparison puts "10" before "9"; parse it to a number if
         * chapters must be ordered numerically.
         */
        private String chapterSort;
        private String chapterName;
        /**
         * Links this chapter to an entry of levelList by equal levelId strings; compare them with
         * equals, not ==.
         */
        private String levelId;

        public String getChapterId() {
            return chapterId;
        }

        public String getChapterSort() {
            return chapterSort;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setChapterSort(String chapterSort) {
            this.chapterSort = chapterSort;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }
    }

    /**
     * The only type in this file that implements Serializable, so a lesson can go through Java
     * serialization on its own. Every field is a String or int, and any field added later must
     * also be serializable, or serializing the lesson fails with NotSerializableException.
     */
    public static class LessonListBean implements Serializable{

        private String lessonId;
        private String lessonName;
        private String coverUrl;
        private String chapterId;
        private String levelId;
        private String classPlan;
        /**
         * A lesson-level field with the same name as a field on the whole course; the two are
         * separate values and nothing here keeps them consistent.
         */
        private int isLatestLook;
        /**
         * Lets a lesson that is taken out of the enclosing CourseDetailResult still name its
         * course.
         */
        private String courseId;
        private int lessonType;

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getChapterId() {
            return chapterId;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getClassPlan() {
            return classPlan;
        }

        public int getIsLatestLook() {
            return isLatestLook;
        }

        public String getCourseId() {
            return courseId;
        }

        public int getLessonType() {
            return lessonType;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public void setClassPlan(String classPlan) {
            this.classPlan = classPlan;
        }

        public void setIsLatestLook(int isLatestLook) {
            this.isLatestLook = isLatestLook;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }
    }
}
