/*
 * Holds a user's auth value, type, login method, id, teacher, parent and student info, and
 * wechatInfoKey.
 */
package com.lorlara.library_base.api.result

data class UserInfoBean(

    val auth: String,
    val userType: Int,
    val loginWayBy: String,
    val userId: String,   // 用户的id
    val teacherInfo: TeacherInfoBean,  // 老师信息
    val parentsInfo: ParentsInfoBean,   // 家长信息
    var studentInfo: StudentInfoBean, // 学生信息
    val wechatInfoKey: String
)
