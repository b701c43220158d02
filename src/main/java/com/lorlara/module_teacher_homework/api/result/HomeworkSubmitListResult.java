/*
 * Holds a teacher's view of one homework's submissions: the homework's resources and a list of
 * StudentListBean entries, each with one student's answer state. getStudyResource derives a
 * filtered list from resourceList, keeping the resource types the inline comment lists as study
 * material and questions. The outer class and the student entries implement Serializable, so the
 * whole result can go through Java serialization, provided the HomeworkResourceBean elements are
 * serializable too.
 */
package com.lorlara.module_teacher_homework.api.result;

import com.lorlara.library_base.bean.homework.HomeworkResourceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：老师端作业详情
 */
public class HomeworkSubmitListResult implements Serializable {

    private List<HomeworkResourceBean> resourceList;
    private List<StudentListBean> studentList;

    public List<HomeworkResourceBean> getResourceList() {
        return resourceList;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    /**
     * Builds a new list on each call and keeps entries of type 1 or 2 in their original order;
     * e.g. types [1, 3, 2] give [1, 2]. A null or empty resourceList yields an empty list, never
     * null. The returned list is separate from resourceList, though it holds the same bean
     * objects.
     */
    public List<HomeworkResourceBean> getStudyResource(){
        List<HomeworkResourceBean> resourceBeans = new ArrayList<>();
        if(resourceList == null || resourceList.size() == 0){
            return resourceBeans;
        }
        for (int i = 0; i < resourceList.size(); i++) {
            // Each element must be non-null, since getResourceType is called on it directly.
            HomeworkResourceBean bean  = resourceList.get(i);
            int resourceType = bean.getResourceType();
//            answer 作业（内容） 1学习资料  2题目  3学生作答
            if(resourceType == 1 || resourceType ==2 ){
                resourceBeans.add(bean);
            }
        }
        return  resourceBeans;
    }


    public void setResourceList(List<HomeworkResourceBean> resourceList) {
        this.resourceList = resourceList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * One student's submission; status, isMakeUp and isVisible are raw ints stored without checks.
     */
    public static class StudentListBean implements Serializable {
        /**
         * answer : 作业
         * avatar : 头像
         * homeworkId : 4119739
         * isMakeUp : 是否补交 1：补交
         * isVisible : 在线\离线  1离线 0 不可见
         * sex : 性别
         * status :状态。0:未提交 1：已提交 2已批阅
         * studentId : 学生id
         * submitId : 作业id
         * submitTime : 时间
         */

        private String answer;
        private String avatar;
        private String homeworkId;
        private int isMakeUp;
        private int isVisible;
        private String name;
        private int sex;
        private int status;
        private String studentId;
        private String submitId;
        /**
         * submitTime is an int, so it defaults to 0 when never set.
         */
        private int submitTime;
        /**
         * studyResource is a separate field set only through its setter; the outer
         * getStudyResource does not fill it.
         */
        private List<HomeworkResourceBean> studyResource;

        public String getAnswer() {
            return answer;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHomeworkId() {
            return homeworkId;
        }

        public int getIsMakeUp() {
            return isMakeUp;
        }

        public int getIsVisible() {
            return isVisible;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public int getStatus() {
            return status;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getSubmitId() {
            return submitId;
        }

        public int getSubmitTime() {
            return submitTime;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHomeworkId(String homeworkId) {
            this.homeworkId = homeworkId;
        }

        public void setIsMakeUp(int isMakeUp) {
            this.isMakeUp = isMakeUp;
        }

        public void setIsVisible(int isVisible) {
            this.isVisible = isVisible;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        public void setSubmitTime(int submitTime) {
            this.submitTime = submitTime;
        }

        public List<HomeworkResourceBean> getStudyResource() {
            return studyResource;
        }

        public void setStudyResource(List<HomeworkResourceBean> studyResource) {
            this.studyResource = studyResource;
        }
    }


}
