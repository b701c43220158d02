package com.lorlara.module_classschedule.api.result

/**
 * <p>
 * 文件描述：班级课表学期周列表
 * <p>
 */
data class ClassScheduleWeekBean(
    val id: String,
    val name: String,
    val beginTime: Int,
    val endTime: Int,
    val type: Int,
    val timetablePicture: String,
    val semesterName: String,
    val semesterId: String,
    var isCheck: Boolean
)
