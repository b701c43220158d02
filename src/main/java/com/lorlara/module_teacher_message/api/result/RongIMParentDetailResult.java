/*
 * Holds a parent's contact card as returned by the server: name, avatar and phone fields. It also
 * lists each related child with the relation name and that child's classes, and each class carries
 * its campus, grade and term names. The types expose getters only.
 */
package com.lorlara.module_teacher_message.api.result;

import java.util.List;

/**
 * A parent's contact card: who the parent is and the children (with their classes) the parent is related to.
 */
public class RongIMParentDetailResult {

    private String name;
    private String avatar;
    private String phoneCode;
    private String phoneNo;
    /**
     * No default list is assigned, so this is null unless the response fills it.
     */
    private List<StudentListBean> studentList;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    /**
     * One related child. Its classList may hold several classes and is likewise null when absent.
     */
    public static class StudentListBean {
        private String studentName;
        private String relationName;
        private List<ClassListBean> classList;

        public String getStudentName() {
            return studentName;
        }

        public String getRelationName() {
            return relationName;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }
    }

    /**
     * One class of a child, identified only by its display names.
     */
    public static class ClassListBean {
        private String campusName;
        private String gradeName;
        private String termName;

        public String getCampusName() {
            return campusName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getTermName() {
            return termName;
        }
    }
}
