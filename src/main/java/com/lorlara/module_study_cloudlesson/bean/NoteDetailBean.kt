/*
 * Holds one note's text with its course details and its create and update times.
 */
package com.lorlara.module_study_cloudlesson.bean

data  class NoteDetailBean(
    val noteId: String,
    val note: String,
    val courseId: String,
    val courseName: String,
    val courseCoverUrl: String,
    val createTime: Int,
    val updateTime: Int
)
