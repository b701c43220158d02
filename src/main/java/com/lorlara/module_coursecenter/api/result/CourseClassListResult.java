/*
 * Holds one campus and its classes as plain data: the outer object carries the campus ID and name
 * plus a list of ListBean entries, one per class, and each entry carries that class's name, type,
 * term, grade, status, head count and a list of student strings. There is no logic or validation.
 * Every setter stores the given value or list reference as is, so a caller that keeps a list and
 * changes it later also changes what this object returns. Unset int fields read as 0 and unset
 * lists read as null.
 */
package com.lorlara.module_coursecenter.api.result;

import java.util.List;

/**
 * Describe: 课程-班级列表
 */
public class CourseClassListResult {

    private String campusId;
    private String campusName;
    private List<ListBean> list;

    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One class on the campus. studentCount is stored separately from studentList and nothing here
     * keeps the two in step, so the count need not equal the list's size.
     */
    public static class ListBean {

        private String classId;
        private String className;
        /**
         * classType and classStatus are int codes whose values are not defined in this class; both
         * read 0 when unset, so 0 cannot be told apart from a value that was never set.
         */
        private int classType;
        private String semesterNoName;
        private String gradeName;
        private int studentCount;
        private int classStatus;
        /**
         * Typed as a list of plain strings, not StudentListBean objects, so reading it yields text
         * values rather than the four-field student records declared below.
         */
        private List<String> studentList;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getClassType() {
            return classType;
        }

        public String getSemesterNoName() {
            return semesterNoName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public List<String> getStudentList() {
            return studentList;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setSemesterNoName(String semesterNoName) {
            this.semesterNoName = semesterNoName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public void setStudentList(List<String> studentList) {
            this.studentList = studentList;
        }

        /**
         * Per-student record of ID, name, sex code and avatar string; studentSex is an int code
         * whose values are not defined in this class, and it reads 0 when never set.
         */
        public static class StudentListBean {

            private String studentId;
            private String studentName;
            private int studentSex;
            private String studentAvatar;

            public String getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public int getStudentSex() {
                return studentSex;
            }

            public String getStudentAvatar() {
                return studentAvatar;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }

            public void setStudentSex(int studentSex) {
                this.studentSex = studentSex;
            }

            public void setStudentAvatar(String studentAvatar) {
                this.studentAvatar = studentAvatar;
            }
        }
    }
}
