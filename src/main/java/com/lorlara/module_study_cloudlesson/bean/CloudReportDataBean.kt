/*
 * Pairs a school year's id and name with its semester list.
 */
package com.lorlara.module_study_cloudlesson.bean

data class CloudReportDataBean(
    val schoolYearId: String,
    val schoolYearName: String,
    val semesterList: List<SemesterListBean>
)
