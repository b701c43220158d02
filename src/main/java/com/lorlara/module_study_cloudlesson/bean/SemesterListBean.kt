/*
 * Immutable data holder for one semester entry, with no logic of its own.
 */
package com.lorlara.module_study_cloudlesson.bean

data class SemesterListBean(
        val semesterId: String,
        val semesterName: String,
        val beginTime: Int,
        val endTime: Int,
        val semesterNo: String,
        val semesterNoName: String,
        val schoolYearId: String,
        val currentSemester: Int
)
