/*
 * Groups a list of WorkRestDetail sections under one timetable id and version.
 */
package com.lorlara.module_teacher_classschedule.api.result

data class WorkRestInfo(
    val workRestId: String, // 作息时间id
    val version: String, // 使用该作息的版本
    val detail: List<WorkRestDetail> // 作息时间设置
)
