/*
 * Holds one class's lessons: class id, name and grade name, then a list of LessonListBean entries.
 * Each entry has times, a rate, a student count and a per-status count list in its own
 * AttendanceDetailBean. All fields pass only through getters and setters, and unset lists stay
 * null while unset numbers stay 0.
 */
package com.lorlara.module_attendance.api.result;

import java.util.List;

public class AttendanceLessonListResult {

    private String classId;
    private String className;
    private String gradeName;
    /**
     * Null until setLessonList is called, so callers that iterate lessons must handle null.
     */
    private List<LessonListBean> lessonList;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<LessonListBean> getLessonList() {
        return lessonList;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setLessonList(List<LessonListBean> lessonList) {
        this.lessonList = lessonList;
    }

    /**
     * One lesson of the class. It has the same rate and count fields as the detail result but is
     * its own type, with no class, period or student-list fields.
     */
    public static class LessonListBean {

        private int attendanceRate;
        /**
         * Begin and end times are separate ints, with no check on their order.
         */
        private int beginClassTime;
        private int endClassTime;
        private String lessonId;
        private String lessonName;
        private int studentCount;
        /**
         * Null until setAttendanceDetail is called.
         */
        private List<AttendanceDetailBean> attendanceDetail;

        public List<AttendanceDetailBean> getAttendanceDetail() {
            return attendanceDetail;
        }

        public int getAttendanceRate() {
            return attendanceRate;
        }

        public int getBeginClassTime() {
            return beginClassTime;
        }

        public int getEndClassTime() {
            return endClassTime;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setAttendanceDetail(List<AttendanceDetailBean> attendanceDetail) {
            this.attendanceDetail = attendanceDetail;
        }

        public void setAttendanceRate(int attendanceRate) {
            this.attendanceRate = attendanceRate;
        }

        public void setBeginClassTime(int beginClassTime) {
            this.beginClassTime = beginClassTime;
        }

        public void setEndClassTime(int endClassTime) {
            this.endClassTime = endClassTime;
        }

        public void setLessonId(String lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        /**
         * A status and count pair nested in LessonListBean. It has the same shape as the other
         * result classes' AttendanceDetailBean but is a different type, so values move between
         * them only by copying fields.
         */
        public static class AttendanceDetailBean {

            private int attendStatus;
            private int count;

            public int getAttendStatus() {
                return attendStatus;
            }

            public int getCount() {
                return count;
            }

            public void setAttendStatus(int attendStatus) {
                this.attendStatus = attendStatus;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
