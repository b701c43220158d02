/*
 * Reply data for homework/class_course. Each object names a class and lists the course and level
 * pairs attached to it, and the reply is a list of these, one per class.
 */
package com.lorlara.module_teacher_homework.api.result;

import java.util.List;

/**
 * One class and the course levels it studies (homework/class_course answers a list of these).
 */
public class HomeworkClassCourseResourceListResult {
    /**
     * Lines up with the class ids sent in the request, so the caller can match each reply entry to
     * its class.
     */
    private String classId;
    private List<CourseListBean> courseList;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * A single course-and-level pair. Each id goes with its display name.
     */
    public static class CourseListBean {
        private String courseId;
        private String courseName;
        private String levelId;
        private String levelName;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
