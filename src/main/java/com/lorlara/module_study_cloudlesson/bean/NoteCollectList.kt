/*
 * Holds one collected note with its course, user and times; only isCheck can change, and it starts
 * false.
 */
package com.lorlara.module_study_cloudlesson.bean

data  class NoteCollectList(
    val noteId: String,
    val note: String,
    val userId: String,
    val userName: String,
    val courseId: String,
    val courseName: String,
    val title: String,
    val courseCoverUrl: String,
    val createTime: Int,
    val updateTime: Int,
    val id: String,
    val favoriteTime: Int,
    var isCheck: Boolean = false   // 默认未选中
)
