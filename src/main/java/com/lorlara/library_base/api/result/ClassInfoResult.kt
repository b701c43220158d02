package com.lorlara.library_base.api.result

/**
 * 班级信息
 */

data class ClassInfoResult(
    val classId: String,//班级id
    val className: String,//班级名称
    val grade: String,//年级
    val gradeName: String,//年级名称
)
