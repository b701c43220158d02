/*
 * Holds one campus's course classes as a plain data object. The top level names the campus and
 * carries a list of ListBean classes, and each class carries its own counts and an optional list
 * of students. Every member is a field with a getter and setter and there is no logic, so values
 * come back exactly as they were set, including null lists when nothing was set.
 */
package com.lorlara.module_teacher_homework.api.result;

import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;

import java.util.List;

/**
 * Root of the result: campusId and campusName describe one campus, and list holds its classes in
 * the order they were set.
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
     * One class entry; classType and the grade and semester names are stored as given, with no
     * checks or conversions.
     */
    public static class ListBean {

        private String classId;
        private String className;
        private int classStatus;// 是否是 中考生 0否  1是
        private int classType;
        private String gradeName;
        private String semesterNoName;
        /**
         * Stored on its own rather than computed from studentList, so the two can differ, e.g.
         * studentCount 40 with a null or empty studentList.
         */
        private int studentCount;
        /**
         * Elements use the base library's ClassListIncludeStudentResult.StudentListBean type, so
         * code reading these students goes through that class's accessors.
         */
        private List<ClassListIncludeStudentResult.StudentListBean> studentList;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public int getClassType() {
            return classType;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getSemesterNoName() {
            return semesterNoName;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public List<ClassListIncludeStudentResult.StudentListBean> getStudentList() {
            return studentList;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setSemesterNoName(String semesterNoName) {
            this.semesterNoName = semesterNoName;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setStudentList(List<ClassListIncludeStudentResult.StudentListBean> studentList) {
            this.studentList = studentList;
        }

        /**
         * Per-student record with avatar, id, name and sex; all four are plain fields read and
         * written only through the accessors below.
         */
        public static class StudentListBean {

            private String studentAvatar;
            private String studentId;
            private String studentName;
            private int studentSex;//0男 1女


            public String getStudentAvatar() {
                return studentAvatar;
            }

            public String getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }


            public int getStudentSex() {
                return studentSex;
            }

            public void setStudentAvatar(String studentAvatar) {
                this.studentAvatar = studentAvatar;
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
        }
    }
}
