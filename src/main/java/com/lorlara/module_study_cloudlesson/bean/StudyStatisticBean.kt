/*
 * Immutable data holder pairing a student's name and avatar with a study-date count.
 */
package com.lorlara.module_study_cloudlesson.bean

data class StudyStatisticBean(
        val avatar: String,
        val studyDateCount: Int,
        val studentName: String
)
