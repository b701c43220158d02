/*
 * A list of classes together with a campus name and id. Each class entry is a ListBean that also
 * carries its own campusId, so an entry can be matched to a campus without the outer bean. Every
 * field is plain storage: nothing is derived, validated or kept in step, and unset fields stay
 * null, 0 or false.
 */
package com.lorlara.library_base.bean;

import java.io.Serializable;
import java.util.List;

public class ClassListBean implements Serializable {
    private List<ListBean> list;
    private String campusName;
    /**
     * Kept separately from each ListBean's campusId; nothing here checks that they match.
     */
    private String campusId;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public static class ListBean implements Serializable {
        private String classId;
        private String className;
        private String campusId;
        /**
         * A flag with getter and setter, false until set; changing it on one entry leaves the
         * others untouched.
         */
        private boolean select;
        private String gradeName;
        /**
         * classStatus, attendanceType and attendanceTeacher are int codes stored as given; no
         * mapping happens here.
         */
        private int classStatus;
        private String semesterNoName;
        /**
         * unreadNumber and studentCount are plain counts; nothing here updates or bounds them.
         */
        private int unreadNumber;
        private int studentCount;
        private int attendanceType;
        private int attendanceTeacher;

        /**
         * Leaves every field at its default, e.g. classId null and studentCount 0.
         */
        public ListBean() {
        }

        /**
         * Fills only classId, className and campusId. select stays false, the int fields stay 0,
         * and gradeName and semesterNoName stay null, so an entry built with new ListBean(id,
         * name, campus) returns 0 from getStudentCount until setStudentCount runs.
         */
        public ListBean(String classId, String className, String campusId) {
            this.classId = classId;
            this.className = className;
            this.campusId = campusId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCampusId() {
            return campusId;
        }

        public void setCampusId(String campusId) {
            this.campusId = campusId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public String getSemesterNoName() {
            return semesterNoName;
        }

        public void setSemesterNoName(String semesterNoName) {
            this.semesterNoName = semesterNoName;
        }

        public int getUnreadNumber() {
            return unreadNumber;
        }

        public void setUnreadNumber(int unreadNumber) {
            this.unreadNumber = unreadNumber;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public int getAttendanceType() {
            return attendanceType;
        }

        public void setAttendanceType(int attendanceType) {
            this.attendanceType = attendanceType;
        }

        public int getAttendanceTeacher() {
            return attendanceTeacher;
        }

        public void setAttendanceTeacher(int attendanceTeacher) {
            this.attendanceTeacher = attendanceTeacher;
        }

    }
}
