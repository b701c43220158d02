/*
 * Holds one page of course entries together with the paging numbers.
 */
package com.lorlara.module_study_cloudlesson.bean

data class CourseBean(
    val currentPage: Int,
    val perPage: Int,
    val count: Int,
    val list: List<CourseListBean>,
    val lastPage: Int
)
