/*
 * Holds one person's detail together with two nested lists, one of ParentsListBean and one of
 * ClassBean, all as mutable fields behind plain accessors. No value is derived or checked:
 * birthDate and sex are raw ints, the lists are stored by reference, and any field never set stays
 * null or 0. A caller reading the nested lists must handle null, since nothing initialises them.
 */
package com.lorlara.module_teacher_message.api.result;

import java.util.List;

public class RongIMStudentDetailResult {

    private String name;
    private String studentNo;
    /**
     * Stored as a bare int with no conversion, so its unit comes from whoever sets it; it reads 0
     * when unset.
     */
    private int birthDate;
    private String avatar;
    private String studentId;
    private int sex;
    /**
     * Both list fields start null; setParentsList and setClassList keep the given list object, so
     * later edits to that list are visible here.
     */
    private List<ParentsListBean> parentsList;
    private List<ClassBean> classList;

    public String getName() {
        return name;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public int getBirthDate() {
        return birthDate;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStudentId() {
        return studentId;
    }

    public int getSex() {
        return sex;
    }

    public List<ParentsListBean> getParentsList() {
        return parentsList;
    }

    public List<ClassBean> getClassList() {
        return classList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    /**
     * Accepts any int without a range check, negatives included.
     */
    public void setBirthDate(int birthDate) {
        this.birthDate = birthDate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setParentsList(List<ParentsListBean> parentsList) {
        this.parentsList = parentsList;
    }

    public void setClassList(List<ClassBean> classList) {
        this.classList = classList;
    }

    /**
     * Entry type for parentsList; isPrimary is an int flag, not a boolean, so code testing it
     * compares numbers and gets 0 when it is unset.
     */
    public static class ParentsListBean {

        private String userId;
        private String name;
        private int isPrimary;
        private String avatar;
        private String relationName;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getIsPrimary() {
            return isPrimary;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsPrimary(int isPrimary) {
            this.isPrimary = isPrimary;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }
    }

    /**
     * Entry type for classList: three strings, each null until set.
     */
    public static class ClassBean {

        private String gradeName;
        private String termId;
        private String termName;

        public String getGradeName() {
            return gradeName;
        }

        public String getTermId() {
            return termId;
        }

        public String getTermName() {
            return termName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }
    }
}
