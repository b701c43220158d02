/*
 * Holds who is online in a session: guest and student online counts, the classes with their
 * students, and the guests. Each level, from the outer class to ClassListBean, StudentListBean and
 * GuestListBean, implements Serializable so the whole object can pass through Java serialization.
 * Counts are stored values and are never computed from the lists here, so they can differ from the
 * list contents.
 */
package com.lorlara.module_teacher_trtc.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * 在线人数
 */
public class TRTCOnlineStudentNumResult implements Serializable{

    /**
     * guestOnlineCount and studentOnlineCount are set on their own; nothing here keeps them equal
     * to the guest list size or to the isOnline flags in the class lists.
     */
    private int guestOnlineCount;
    private int studentOnlineCount;
    private List<ClassListBean> classList;
    /**
     * Java serialization writes these lists only if the list objects at run time are themselves
     * serializable, as ArrayList is; the List type alone does not ensure it.
     */
    private List<GuestListBean> guestList;

    public int getGuestOnlineCount() {
        return guestOnlineCount;
    }

    public int getStudentOnlineCount() {
        return studentOnlineCount;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public List<GuestListBean> getGuestList() {
        return guestList;
    }

    public void setGuestOnlineCount(int guestOnlineCount) {
        this.guestOnlineCount = guestOnlineCount;
    }

    public void setStudentOnlineCount(int studentOnlineCount) {
        this.studentOnlineCount = studentOnlineCount;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public void setGuestList(List<GuestListBean> guestList) {
        this.guestList = guestList;
    }

    /**
     * No class in this file declares serialVersionUID, so the runtime derives one from each
     * class's shape; adding, removing or retyping a field changes it and stops older serialized
     * copies from being read back.
     */
    public static class ClassListBean implements Serializable{

        private String classId;
        private String className;
        private String gradeName;
        private int studentCount;
        /**
         * A per-class count of online students, held apart from studentCount and from the isOnline
         * values in studentList, with no check that it stays at or below studentCount.
         */
        private int studentOnlineCount;
        private List<StudentListBean> studentList;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public int getStudentOnlineCount() {
            return studentOnlineCount;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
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

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setStudentOnlineCount(int studentOnlineCount) {
            this.studentOnlineCount = studentOnlineCount;
        }

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        public static class StudentListBean implements Serializable {

            /**
             * isOnline and studentSex are int codes; this class defines no meaning for their
             * values and reads 0 for both when unset.
             */
            private int isOnline;
            private String studentAvatar;
            private String studentId;
            private String studentName;
            private int studentSex;


            public int getIsOnline() {
                return isOnline;
            }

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

            public void setIsOnline(int isOnline) {
                this.isOnline = isOnline;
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

    /**
     * A guest entry with id, name, avatar and sex, kept in its own list apart from the students
     * grouped by class.
     */
    public static class GuestListBean implements Serializable {

        private String guestAvatar;
        private String guestId;
        private String guestName;
        private int guestSex;

        public String getGuestAvatar() {
            return guestAvatar;
        }

        public String getGuestId() {
            return guestId;
        }

        public String getGuestName() {
            return guestName;
        }

        public int getGuestSex() {
            return guestSex;
        }

        public void setGuestAvatar(String guestAvatar) {
            this.guestAvatar = guestAvatar;
        }

        public void setGuestId(String guestId) {
            this.guestId = guestId;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public void setGuestSex(int guestSex) {
            this.guestSex = guestSex;
        }
    }
}
