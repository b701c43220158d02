/*
 * Pairs a note id with its text, with no course or time fields.
 */
package com.lorlara.module_study_cloudlesson.bean

data  class NoteInfoBean(
    val noteId: String,
    val note: String
)
