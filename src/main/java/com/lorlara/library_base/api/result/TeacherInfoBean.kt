/*
 * Immutable holder for one teacher's profile: identity, contact, company and department fields,
 * plus integer-coded role, sex and permissions.
 */
package com.lorlara.library_base.api.result

/**
 * Flags use mixed types: allowCreateClass and teacherFrom are Int, while fromXL and isXLTeacher
 * are String.
 */
data class TeacherInfoBean(
    val teacherId: String,
    val userId: String,
    val name: String,
    val avatar: String,
    val phoneNo: String,
    val phoneCode: String,
    val realname: String,
    val nickname: String,
    val role: Int,
    val sex: Int,
    val email: String,
    val companyId: String,
    val companyName: String,
    val remark: String,
    val departmentName: String,
    val inMsEduGroup: String,
    val allowCreateClass: Int,
    val merchantId: String,
    val logo: String,
    val fromXL: String,
    val isXLTeacher: String,
    val xlSecretKey: String,
    val teacherFrom: Int
)
