/*
 * Holds one lesson's attendance: lesson, class and time fields, a rate, a per-status count list,
 * and a student list in which each student has a status and a list of log entries. StudentListBean
 * also carries two flags for how a row is shown, preset to true and false. Every field is read and
 * written only through getters and setters, and unset lists are null.
 */
package com.lorlara.module_attendance.api.result;

import java.util.List;

public class AttendanceDetailResult {

    /**
     * Numbers here default to 0 when unset. This class puts no limits on their units or ranges.
     */
    private int attendanceRate;
    /**
     * beginClassTime and endClassTime are separate ints, and nothing here checks that begin comes
     * before end.
     */
    private int beginClassTime;
    private String classId;
    private String className;
    private int endClassTime;
    private String gradeName;
    private String lessonId;
    private String lessonName;
    private String periodName;
    private int studentCount;
    /**
     * Both lists stay null until set, so code that iterates them must check for null first.
     */
    private List<AttendanceDetailBean> attendanceDetail;
    private List<StudentListBean> studentList;


    public int getAttendanceRate() {
        return attendanceRate;
    }

    public int getBeginClassTime() {
        return beginClassTime;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getEndClassTime() {
        return endClassTime;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setAttendanceRate(int attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    public void setBeginClassTime(int beginClassTime) {
        this.beginClassTime = beginClassTime;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEndClassTime(int endClassTime) {
        this.endClassTime = endClassTime;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public List<AttendanceDetailBean> getAttendanceDetail() {
        return attendanceDetail;
    }

    public void setAttendanceDetail(List<AttendanceDetailBean> attendanceDetail) {
        this.attendanceDetail = attendanceDetail;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * A status paired with its count. It is a separate type from the like-named classes in the
     * other result beans, so it cannot be assigned to them.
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

    /**
     * One student's row, holding its log entries and two display flags. The flags have preset
     * values, so a newly built bean already reads as expandable with its log hidden.
     */
    public static class StudentListBean {
        /**
         * Null until setAttendLogs is called, so checking for an empty list alone is not enough.
         */
        private List<AttendLogsBean> attendLogs;
        private int attendStatus;
        private String studentId;
        private String studentName;
        //是否需要展开
        private boolean needExpand=true;
        //日志是否展开控制,点击展开,收还
        private boolean isShowLog =false;

        /**
         * Defaults to true, so every student starts as expandable until setNeedExpand(false) is
         * called.
         */
        public boolean isNeedExpand() {
            return needExpand;
        }

        public void setNeedExpand(boolean needExpand) {
            this.needExpand = needExpand;
        }

        /**
         * The getter is named isShowLog and the setter setShowLog, which matches a boolean
         * property called showLog. It stays false until set, so logs start collapsed.
         */
        public boolean isShowLog() {
            return isShowLog;
        }

        public void setShowLog(boolean showLog) {
            isShowLog = showLog;
        }

        public List<AttendLogsBean> getAttendLogs() {
            return attendLogs;
        }

        public int getAttendStatus() {
            return attendStatus;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setAttendLogs(List<AttendLogsBean> attendLogs) {
            this.attendLogs = attendLogs;
        }

        public void setAttendStatus(int attendStatus) {
            this.attendStatus = attendStatus;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        /**
         * One log entry for the student. type and createTime are plain ints that this class does
         * not check, and leaveId and operatorId are stored as given.
         */
        public static class AttendLogsBean {

            private String content;
            private int createTime;
            private String id;
            private String leaveId;
            private String operatorId;
            private int type;

            public String getContent() {
                return content;
            }

            public int getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public String getLeaveId() {
                return leaveId;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public int getType() {
                return type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(int createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLeaveId(String leaveId) {
                this.leaveId = leaveId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
