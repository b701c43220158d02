/*
 * Holds a list of class join applications, one OptionListBean per application. The same bean type
 * serves teacher rows and student rows, so which fields hold values depends on the kind of row.
 */
package com.lorlara.module_classregister.api.result;

import java.util.List;

/**
 * Applications to join a class; teacher rows carry the teacher, student rows the student and the applying parent.
 */
public class ClassApplyListResult {
    private List<OptionListBean> optionList;

    public List<OptionListBean> getOptionList() { return optionList; }

    public static class OptionListBean {
        private String applyId;
        private int status;
        private String teacherName;
        private String teacherAvatar;
        private String teacherPhoneNo;
        private String studentId;
        private String studentName;
        private String studentAvatar;
        private int studentSex;
        private String relationName;
        private String userName;
        private String userPhoneNo;

        public String getApplyId() { return applyId; }
        /**
         * status is the only field with a setter, so it is the one value that can be changed on a
         * row once the list is loaded.
         */
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getTeacherName() { return teacherName; }
        public String getTeacherAvatar() { return teacherAvatar; }
        public String getTeacherPhoneNo() { return teacherPhoneNo; }
        public String getStudentId() { return studentId; }
        public String getStudentName() { return studentName; }
        public String getStudentAvatar() { return studentAvatar; }
        public int getStudentSex() { return studentSex; }
        public String getRelationName() { return relationName; }
        public String getUserName() { return userName; }
        public String getUserPhoneNo() { return userPhoneNo; }
    }
}
