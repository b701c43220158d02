/*
 * Describes one section of the daily timetable: its id, name, type code, and begin and end times
 * in milliseconds.
 */
package com.lorlara.module_teacher_classschedule.api.result

data class WorkRestDetail(
    val sectionId: String, // 节次
    val sectionName: String, // 节次名称
    val sectionType: Int, // 节次类型（1上课，2课间休息，3上午休息，4中午休息，5下午休息，6晚自习，7晚自习休息，8其他休息）
    val beginTime: Int, // 开始时间毫秒计算
    val endTime: Int // 结束时间毫秒计算
)
