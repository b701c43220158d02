package com.lorlara.module_teacher_classschedule.api.result

/**
 * One timetable entry; weekDay runs 1 to 7, and sectionId with secondSectionId bound the span when
 * mergeClass is 1.
 */
data class PeriodList(
    val periodId: String, // 教学历id
    val weekDay: Int, // 周几 1=周一，2=周二，3=周三，4=周四，5=周五，6=周六，7=周日
    val courseName: String, // 课程名称
    val teacherName: String, // 教师名称
    val classroomName: String, // 教室名称
    val sectionId: String, // 开始节次
    val secondSectionId: String, // 结束节次
    val mergeClass: Int // 连堂 0否（默认），1是
)
