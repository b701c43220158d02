/*
 * One course entry; viewNumber and hasNote are var and can change in place.
 */
package com.lorlara.module_study_cloudlesson.bean

data class CourseListBean(
    val id: String,
    val name: String,
    var viewNumber: Int,
    val coverUrl: String,
    val videoUrl: String,
    val lastViewTime: Long,
    var hasNote: Boolean
)
