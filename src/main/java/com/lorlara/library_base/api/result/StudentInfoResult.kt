/*
 * Immutable holder for one student's identity, account and school fields, with class details
 * nested in a ClassInfoResult.
 */
package com.lorlara.library_base.api.result

data class StudentInfoResult(
    val studentId: String,
    val studentName: String,
    val avatar: String,
    val sex: String,
    val studentAccount: String,
    val schoolId: String,
    val schoolName: String,
    val classInfo: ClassInfoResult
)
