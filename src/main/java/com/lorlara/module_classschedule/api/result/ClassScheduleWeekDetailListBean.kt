package com.lorlara.module_classschedule.api.result

import com.lorlara.module_teacher_classschedule.api.result.PeriodList

/**
 * <p>
 * 文件描述：班级课表列表
 * <p>
 */
data class ClassScheduleWeekDetailListBean(
    val sectionId: String,
    val sectionName: String,
    val sectionType: Int,
    val beginTime: Int,
    val endTime: Int,
    val periodList: MutableList<PeriodList>
)
