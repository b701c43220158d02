/*
 * Holds a class schedule detail response as mutable beans: int flags, a picture string, a
 * two-level lessonList, the period list, weekTimeList and a SchoolTimetableDataBean with one
 * two-level lesson list per weekday. LessonBean is the element type of lessonList and of every
 * weekday field, and TeacherListBean is shared by a lesson's teacher and student lists. Every
 * getter returns the stored reference and every setter stores the given one, so lists are shared
 * with callers, not copied, and no method checks for null.
 */
package com.lorlara.module_teacher_classschedule.api.result;

import java.util.List;

public class ClassScheduleDetailResult {

    /**
     * Kept as an int, not a boolean; it reads 0 until set, and this class fixes no meaning for its
     * values.
     */
    private int isClassTeacher;
    /**
     * Two levels deep: each outer entry is itself a list of lessons, so one slot can hold several
     * LessonBean entries or none at all.
     */
    private List<List<SchoolTimetableDataBean.LessonBean>> lessonList;
    /**
     * Null until set; callers iterating it must handle that case themselves.
     */
    private List<PeriodListBean> periodList;
    /**
     * Same nested type as used for the weekday breakdown, holding the seven per-day lesson lists.
     */
    private SchoolTimetableDataBean schoolTimetableData;
    /**
     * A plain string kept beside the structured data; nothing here links it to the lesson lists.
     */
    private String schoolTimetablePicture;
    /**
     * Int type with default 0; the class assigns no meaning to particular values.
     */
    private int type;
    /**
     * Elements are boxed Long, so unboxing a null element into a long throws NullPointerException.
     */
    private List<Long> weekTimeList;

    public int getIsClassTeacher() {
        return this.isClassTeacher;
    }

    /**
     * Returns the live list, so adding or removing through it changes this bean's own state.
     */
    public List<List<SchoolTimetableDataBean.LessonBean>> getLessonList() {
        return this.lessonList;
    }

    public List<PeriodListBean> getPeriodList() {
        return this.periodList;
    }

    public SchoolTimetableDataBean getSchoolTimetableData() {
        return this.schoolTimetableData;
    }

    public String getSchoolTimetablePicture() {
        return this.schoolTimetablePicture;
    }

    public int getType() {
        return this.type;
    }

    public List<Long> getWeekTimeList() {
        return this.weekTimeList;
    }

    public void setIsClassTeacher(int isClassTeacher) {
        this.isClassTeacher = isClassTeacher;
    }

    /**
     * Keeps the caller's list by reference, so later edits made by the caller show up here too.
     */
    public void setLessonList(List<List<SchoolTimetableDataBean.LessonBean>> lessonList) {
        this.lessonList = lessonList;
    }

    public void setPeriodList(List<PeriodListBean> periodList) {
        this.periodList = periodList;
    }

    public void setSchoolTimetableData(SchoolTimetableDataBean schoolTimetableData) {
        this.schoolTimetableData = schoolTimetableData;
    }

    public void setSchoolTimetablePicture(String schoolTimetablePicture) {
        this.schoolTimetablePicture = schoolTimetablePicture;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekTimeList(List<Long> weekTimeList) {
        this.weekTimeList = weekTimeList;
    }

    /**
     * One period row: begin and end times as strings, an id, a name and an int type that defaults
     * to 0.
     */
    public static class PeriodListBean {
        /**
         * Times stay as raw strings with no parsing here; any format check or ordering is left to
         * callers.
         */
        private String beginTime;
        private String endTime;
        private String periodId;
        private String periodName;
        private int periodType;

        public String getBeginTime() {
            return this.beginTime;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getPeriodId() {
            return this.periodId;
        }

        public String getPeriodName() {
            return this.periodName;
        }

        public int getPeriodType() {
            return this.periodType;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setPeriodId(String periodId) {
            this.periodId = periodId;
        }

        public void setPeriodName(String periodName) {
            this.periodName = periodName;
        }

        public void setPeriodType(int periodType) {
            this.periodType = periodType;
        }
    }

    /**
     * Seven fields, one per weekday, each with the same two-level shape as lessonList; a day that
     * was never set reads null rather than an empty list.
     */
    public static class SchoolTimetableDataBean {
        private List<List<LessonBean>> friday;
        private List<List<LessonBean>> monday;
        private List<List<LessonBean>> saturday;
        private List<List<LessonBean>> sunday;
        private List<List<LessonBean>> thursday;
        private List<List<LessonBean>> tuesday;
        private List<List<LessonBean>> wednesday;

        /**
         * Like every getter in this class, hands back the live nested list without copying it.
         */
        public List<List<LessonBean>> getFriday() {
            return this.friday;
        }

        public List<List<LessonBean>> getMonday() {
            return this.monday;
        }

        public List<List<LessonBean>> getSaturday() {
            return this.saturday;
        }

        public List<List<LessonBean>> getSunday() {
            return this.sunday;
        }

        public List<List<LessonBean>> getThursday() {
            return this.thursday;
        }

        public List<List<LessonBean>> getTuesday() {
            return this.tuesday;
        }

        public List<List<LessonBean>> getWednesday() {
            return this.wednesday;
        }

        /**
         * Replaces the whole day's list with the caller's reference; no merge with the previous
         * value happens.
         */
        public void setFriday(List<List<LessonBean>> friday) {
            this.friday = friday;
        }

        public void setMonday(List<List<LessonBean>> monday) {
            this.monday = monday;
        }

        public void setSaturday(List<List<LessonBean>> saturday) {
            this.saturday = saturday;
        }

        public void setSunday(List<List<LessonBean>> sunday) {
            this.sunday = sunday;
        }

        public void setThursday(List<List<LessonBean>> thursday) {
            this.thursday = thursday;
        }

        public void setTuesday(List<List<LessonBean>> tuesday) {
            this.tuesday = tuesday;
        }

        public void setWednesday(List<List<LessonBean>> wednesday) {
            this.wednesday = wednesday;
        }

        /**
         * One lesson entry used at every nesting level above: course, class, classroom and period
         * ids and names, times and date as strings, a color string, repeat settings as ints and
         * two people lists.
         */
        public static class LessonBean {
            private String beginClassTime;
            private String classCourseId;
            private String className;
            private String classPeriodId;
            private String classroomId;
            private String classroomName;
            /**
             * Color is kept as text; nothing here parses or validates it.
             */
            private String color;
            private String courseId;
            private String courseName;
            /**
             * The date is a String here, while the day and week request beans send date as an int.
             */
            private String date;
            private String endClassTime;
            private String lessonId;
            /**
             * Int flag whose allowed values are not fixed in this class; it stays 0 until set.
             */
            private int needAttendance;
            private String periodId;
            /**
             * repeatRule, repeatTimes and repeatType are three independent ints with no
             * cross-check between them.
             */
            private int repeatRule;
            private int repeatTimes;
            private int repeatType;
            /**
             * studentList also uses TeacherListBean as its element type, so students and teachers
             * share the avatar, id, isIndex and name shape.
             */
            private List<TeacherListBean> studentList;
            private List<TeacherListBean> teacherList;
            private int type;

            public String getBeginClassTime() {
                return this.beginClassTime;
            }

            public String getClassCourseId() {
                return this.classCourseId;
            }

            public String getClassName() {
                return this.className;
            }

            public String getClassPeriodId() {
                return this.classPeriodId;
            }

            public String getClassroomId() {
                return this.classroomId;
            }

            public String getClassroomName() {
                return this.classroomName;
            }

            public String getColor() {
                return this.color;
            }

            public String getCourseId() {
                return this.courseId;
            }

            public String getCourseName() {
                return this.courseName;
            }

            public String getDate() {
                return this.date;
            }

            public String getEndClassTime() {
                return this.endClassTime;
            }

            public String getLessonId() {
                return this.lessonId;
            }

            public int getNeedAttendance() {
                return this.needAttendance;
            }

            public String getPeriodId() {
                return this.periodId;
            }

            public int getRepeatRule() {
                return this.repeatRule;
            }

            public int getRepeatTimes() {
                return this.repeatTimes;
            }

            public int getRepeatType() {
                return this.repeatType;
            }

            /**
             * Returns the live list or null if never set; callers must check before iterating.
             */
            public List<TeacherListBean> getStudentList() {
                return this.studentList;
            }

            public List<TeacherListBean> getTeacherList() {
                return this.teacherList;
            }

            public int getType() {
                return this.type;
            }

            public void setBeginClassTime(String beginClassTime) {
                this.beginClassTime = beginClassTime;
            }

            public void setClassCourseId(String classCourseId) {
                this.classCourseId = classCourseId;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setClassPeriodId(String classPeriodId) {
                this.classPeriodId = classPeriodId;
            }

            public void setClassroomId(String classroomId) {
                this.classroomId = classroomId;
            }

            public void setClassroomName(String classroomName) {
                this.classroomName = classroomName;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEndClassTime(String endClassTime) {
                this.endClassTime = endClassTime;
            }

            public void setLessonId(String lessonId) {
                this.lessonId = lessonId;
            }

            public void setNeedAttendance(int needAttendance) {
                this.needAttendance = needAttendance;
            }

            public void setPeriodId(String periodId) {
                this.periodId = periodId;
            }

            public void setRepeatRule(int repeatRule) {
                this.repeatRule = repeatRule;
            }

            public void setRepeatTimes(int repeatTimes) {
                this.repeatTimes = repeatTimes;
            }

            public void setRepeatType(int repeatType) {
                this.repeatType = repeatType;
            }

            /**
             * Stores the given list by reference, as every setter in this class does.
             */
            public void setStudentList(List<TeacherListBean> studentList) {
                this.studentList = studentList;
            }

            public void setTeacherList(List<TeacherListBean> teacherList) {
                this.teacherList = teacherList;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Person entry shared by teacherList and studentList; isIndex is an int whose meaning
             * this class does not fix, reading 0 until set.
             */
            public static class TeacherListBean {
                private String avatar;
                private String id;
                private int isIndex;
                private String name;

                /**
                 * Avatar is a plain string returned as stored, possibly null.
                 */
                public String getAvatar() {
                    return this.avatar;
                }

                public String getId() {
                    return this.id;
                }

                public int getIsIndex() {
                    return this.isIndex;
                }

                public String getName() {
                    return this.name;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIsIndex(int isIndex) {
                    this.isIndex = isIndex;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
