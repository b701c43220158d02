/*
 * Holds a student's profile, with linked schools listed in schoolList.
 */
package com.lorlara.library_base.api.result

/**
 * Only schoolName, className and gradeName are var, so they can be changed after creation; fromXL
 * is a String here.
 */
data class StudentInfoBean(
    val auth: String,
    val studentId: String,
    val studentName: String,
    val avatar: String,
    val studentAccount: String,
    val xlSecretKey: String,
    val fromXL: String,
    val sex: Int,
    val schoolList: List<SchoolListBean>,
    var schoolName: String,
    var className: String,
    var gradeName: String,
)
