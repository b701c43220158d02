/*
 * Holds a list of classes, each with counts, a rate, grade data and a per-status breakdown.
 * Nesting runs from the result to ClassListBean to AttendanceDetailBean, and every field is
 * reached only through getters and setters. Nothing here fills values in, so unset lists are null
 * and unset numbers are 0.
 */
package com.lorlara.module_attendance.api.result;

import java.util.List;

public class AttendanceClassListResult {
    /**
     * Null until setClassList is called, so callers that loop over it need a null check.
     */
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    /**
     * One class's entry. attendanceDetail holds status and count pairs for it.
     */
    public static class ClassListBean {

        /**
         * Stays null until set, just like the outer list.
         */
        private List<AttendanceDetailBean> attendanceDetail;
        private int attendanceRate;
        private int attendanceType;
        private String classId;
        private String className;
        private int grade;
        private String gradeName;
        private int studentCount;

        public List<AttendanceDetailBean> getAttendanceDetail() {
            return attendanceDetail;
        }

        public int getAttendanceRate() {
            return attendanceRate;
        }

        public int getAttendanceType() { return attendanceType; }

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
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

        public void setAttendanceType(int attendanceType) {
            this.attendanceType = attendanceType;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        /**
         * One status with its count. This type is nested in ClassListBean and is separate from the
         * same-shaped AttendanceDetailBean types in the other result classes, so values must be
         * copied field by field to move between them.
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
