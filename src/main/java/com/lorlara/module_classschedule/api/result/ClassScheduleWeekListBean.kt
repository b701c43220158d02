package com.lorlara.module_classschedule.api.result

/**
 * <p>
 * 文件描述：班级课表列表（每个课表覆盖一段周）
 * <p>
 */
data class ClassScheduleWeekListBean(
    val weekTimetableList: MutableList<ClassScheduleWeekBean>
)
