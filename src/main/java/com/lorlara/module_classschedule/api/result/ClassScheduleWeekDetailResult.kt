package com.lorlara.module_classschedule.api.result

import com.lorlara.module_teacher_classschedule.api.result.PeriodList
import com.lorlara.module_teacher_classschedule.api.result.WorkRestInfo

/**
 * <p>
 * 文件描述：一周(或一天)的课表：type 1 为整周课表图片 pictureUrl，否则为按作息节次排列的课程 periodList
 * <p>
 */
data class ClassScheduleWeekDetailResult(
    val type: Int,
    val pictureUrl: String,
    val periodList: List<PeriodList>,
    val workRestInfo: WorkRestInfo
)
