/*
 * Holds a course-list payload, made of an example-course reference (id and type) and a list of
 * course entries. Each ListBean pairs identifiers and names with counts, a cover url and a nested
 * CourseDetailResult. Values are stored without checks; under Gson, missing keys give null objects
 * and lists, and 0 for the counts and type codes.
 */
package com.lorlara.module_teacher_coursecenter.api.result;

import java.util.List;

public class CourseListResult {

    /**
     * Separate from list, so the example course may or may not also appear among the entries.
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

        private String courseId;
        private int courseType;

        public String getCourseId() {
            return courseId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }
    }

    public static class ListBean {

        /**
         * courseId and courseType use the same names as in ExampleCourseBean, which allows the two
         * to be matched by id.
         */
        private String courseId;
        private String courseName;
        private int courseType;
        private String lessonName;
        private String lessonId;
        /**
         * Counts are plain ints with no check; nothing here derives them from courseDetail or
         * keeps them consistent with it.
         */
        private int chapterCount;
        private int lessonCount;
        private int lessonType;
        private String coverUrl;
        private String createName;
        /**
         * Exposed only through a getter, so only field-level deserialization such as Gson's writes
         * it here.
         */
        private CourseDetailResult courseDetail;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonId() {
            return lessonId;
        }

        public int getChapterCount() {
            return chapterCount;
        }

        public int getLessonCount() {
            return lessonCount;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateName() {
            return createName;
        }

        public CourseDetailResult getCourseDetail() {
            return courseDetail;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        /**
         * These accessors sit among the setters, which has no effect on behavior.
         */
        public int getLessonType() {
            return lessonType;
        }

        public void setLessonType(int lessonType) {
            this.lessonType = lessonType;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setChapterCount(int chapterCount) {
            this.chapterCount = chapterCount;
        }

        public void setLessonCount(int lessonCount) {
            this.lessonCount = lessonCount;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }
    }
}
