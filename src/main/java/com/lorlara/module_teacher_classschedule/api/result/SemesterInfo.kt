/*
 * Holds one semester's id, name, and start and end dates, all kept as strings.
 */
package com.lorlara.module_teacher_classschedule.api.result

data class SemesterInfo(
    val semesterId: String, // 学期id
    val semesterName: String, // 学期名称
    val begingTime: String, // 学期开始时间(ymd)
    val endTime: String // 学期结束时间(ymd)
)
