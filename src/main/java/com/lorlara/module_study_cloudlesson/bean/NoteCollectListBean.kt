/*
 * Holds one page of collected notes with its paging counters.
 */
package com.lorlara.module_study_cloudlesson.bean

data  class NoteCollectListBean(
    val count: Int,
    val perPage: Int,
    val currentPage: Int,
    val lastPage: Int,
    val list: List<NoteCollectList>
)
