/*
 * Holds the detail of one scheduled lesson: ids for the lesson and its class, names for the class,
 * grade, course and classroom, int begin and end times, int status and type codes, an int remind
 * time, and a list of TeacherListBean id and name pairs. The accessors only read and write fields,
 * with no validation, and the teacher list getter returns the stored reference itself.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

public class ScheduleDetailLessonResult {

    private String id;
    private String classId;
    private String className;
    private String gradeName;
    private String courseName;
    /**
     * The field is spelled classroomName, but its accessors are getClassRoomName and
     * setClassRoomName, so under JavaBeans naming the property is classRoomName while the field
     * stays classroomName.
     */
    private String classroomName;
    private int beginClassTime;
    private int endClassTime;
    /**
     * classStatus and classType are bare int codes, and this class defines no constants for them.
     */
    private int classStatus;
    private int classType;
    private int remindTime;
    private List<TeacherListBean> teacherList;

    public int getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassRoomName() {
        return classroomName;
    }

    public void setClassRoomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public int getBeginClassTime() {
        return beginClassTime;
    }

    public void setBeginClassTime(int beginClassTime) {
        this.beginClassTime = beginClassTime;
    }

    public int getEndClassTime() {
        return endClassTime;
    }

    public void setEndClassTime(int endClassTime) {
        this.endClassTime = endClassTime;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * A teacher entry with only an id and a name.
     */
    public static class TeacherListBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
