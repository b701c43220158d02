/*
 * Wraps a single list of ListBean entries, each describing one class session with a classroom
 * name, lesson name, int begin and end times and the teachers. It keeps no paging fields, unlike
 * ContactRecentResult and PlaceListResult.
 */
package com.lorlara.module_teacher_placebooking.api.result;

import java.util.List;

public class ReviewResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String classroomName;
        private String lessonName;
        private int beginClassTime;
        private int endClassTime;
        /**
         * Teachers are held here as one String, not as a list of objects as in
         * ScheduleDetailLessonResult, so this class offers no per-teacher access.
         */
        private String teacherList;

        public String getClassroomName() {
            return classroomName;
        }

        public void setClassroomName(String classroomName) {
            this.classroomName = classroomName;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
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

        public String getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(String teacherList) {
            this.teacherList = teacherList;
        }
    }

}
