/*
 * Holds the details of one live session: names of the session, speaker and creator, status and
 * time values, counters, switches for comments and raised hands, a playback flag and the list of
 * classes. The class list uses ClassListIncludeStudentResult from the base library; the nested
 * ClassListBean and StudentListBean describe a class with its students in this file's own form.
 * Every field has one getter and one setter that only read or write it, in field order. ints read
 * 0 and references null until set.
 */
package com.lorlara.module_teacher_trtc.api.result;

import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;

import java.util.List;

/**
 * 云直播详情
 */
public class TRTCLiveDetailResult {

    private String id;
    private String companyId;
    private String name;
    private String speakerName;
    private String createUserName;
    private String createUserAvatar;
    private int status;
    private int startTime;
    private int endTime;
    /**
     * timeLength is stored on its own; it is not computed from startTime and endTime, so the three
     * can disagree if set apart.
     */
    private int timeLength;
    private int realStartTime;
    private int type;
    private int studentCount;
    /**
     * studentCount and onlineCount are separate stored counts; nothing here derives either from
     * classList or keeps onlineCount at or below studentCount.
     */
    private int onlineCount;
    private int proportionType;
    private int personTime;
    /**
     * isBanned and isBanRaiseHands are ints rather than booleans, unlike the boolean isBan in the
     * websocket ban results, so a value moved between these classes has to be converted.
     */
    private int isBanned;
    private int isBanRaiseHands;
    /**
     * needPlayback is also an int code with no values fixed in this class.
     */
    private int needPlayback;
    /**
     * Null until setClassList; the setter stores the given list object and the getter returns that
     * same object.
     */
    private List<ClassListIncludeStudentResult> classList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public int getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(int realStartTime) {
        this.realStartTime = realStartTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public int getProportionType() {
        return proportionType;
    }

    public void setProportionType(int proportionType) {
        this.proportionType = proportionType;
    }

    public int getPersonTime() {
        return personTime;
    }

    public void setPersonTime(int personTime) {
        this.personTime = personTime;
    }

    public int getIsBanned() {
        return isBanned;
    }

    public void setIsBanned(int isBanned) {
        this.isBanned = isBanned;
    }

    public int getIsBanRaiseHands() {
        return isBanRaiseHands;
    }

    public void setIsBanRaiseHands(int isBanRaiseHands) {
        this.isBanRaiseHands = isBanRaiseHands;
    }

    public int getNeedPlayback() {
        return needPlayback;
    }

    public void setNeedPlayback(int needPlayback) {
        this.needPlayback = needPlayback;
    }

    public List<ClassListIncludeStudentResult> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListIncludeStudentResult> classList) {
        this.classList = classList;
    }

    /**
     * 班级列表
     */
    public static class ClassListBean {

        /**
         * A class entry with id, class name, grade name, a student count and its students;
         * studentCount is stored, not counted from studentList, so the two can differ.
         */
        private String classId;
        private String className;
        private String gradeName;
        private int studentCount;
        /**
         * Null until setStudentList; the same list object is shared by setter, getter and any
         * caller holding it.
         */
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

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        /**
         * 学生列表
         */
        public static class StudentListBean {

            /**
             * Each student carries only an id and a name here, unlike the student in
             * TRTCOnlineStudentNumResult, which adds avatar, sex and an online flag.
             */
            private String studentId;
            private String studentName;

            public String getStudentId() {
                return studentId;
            }

            public String getStudentName() {
                return studentName;
            }

            public void setStudentId(String studentId) {
                this.studentId = studentId;
            }

            public void setStudentName(String studentName) {
                this.studentName = studentName;
            }
        }
    }
}
