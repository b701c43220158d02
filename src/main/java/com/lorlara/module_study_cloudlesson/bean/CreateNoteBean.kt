/*
 * Wraps a single note id string in a data class.
 */
package com.lorlara.module_study_cloudlesson.bean

data class CreateNoteBean(
    val noteId: String
)
