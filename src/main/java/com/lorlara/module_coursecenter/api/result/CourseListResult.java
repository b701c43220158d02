/*
 * Holds a list of courses plus one separate exampleCourse entry that carries only a course ID and
 * a course type. Each ListBean entry describes a course for listing (name, cover, chapter and
 * lesson counts, a lesson ID and name, a finish rate, type codes and creator name) and can also
 * nest a complete CourseDetailResult. All accessors simply read or store fields; unset ints read
 * 0, and unset objects and lists read null.
 */
package com.lorlara.module_coursecenter.api.result;

import java.util.List;

/**
 * Describe:课程列表
 */
public class CourseListResult {

    /**
     * Kept apart from list; nothing here says whether the same course also appears among the list
     * entries, so callers should not assume either way.
     */
    private ExampleCourseBean exampleCourse;
    private List<ListBean> list;

    public ExampleCourseBean getExampleCourse() {
        return exampleCourse;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setExampleCourse(ExampleCourseBean exampleCourse) {
        this.exampleCourse = exampleCourse;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ExampleCourseBean {

        private int courseType;
        private String courseId;

        public int getCourseType() {
            return courseType;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }
    }

    public static class ListBean {

        private String courseId;
        private String courseName;
        private String coverUrl;
        /**
         * chapterCount and lessonCount are stored counts, not derived from courseDetail's lists,
         * so they can differ from those lists' sizes.
         */
        private int chapterCount;
        private int lessonCount;
        /**
         * Names one lesson of the course by ID and name; nothing here links it to an entry of
         * courseDetail's lessonList.
         */
        private String lessonId;
        private String lessonName;
        /**
         * An int, so it holds whole numbers only; any fraction must be rounded before it is set,
         * and it reads 0 when unset.
         */
        private int finishRate;
        private int lessonType;
        private int courseType;
        private String createName;
        /**
         * Reuses the full course-detail type, so one list entry can hold the same level, chapter
         * and lesson lists as a course-detail result; it stays null unless assigned.
         */
        private CourseDetailResult courseDetail;

        public CourseDetailResult getCourseDetail() {
            return courseDetail;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public int getLessonCount() {
            return lessonCount;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getFinishRate() {
            return finishRate;
        }

        public int getLessonType() {
            return lessonType;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setLessonCount(int lessonCount) {
            this.lessonCount = lessonCount;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setFinishRate(int finishRate) {
            this.finishRate = finishRate;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }
    }
}
