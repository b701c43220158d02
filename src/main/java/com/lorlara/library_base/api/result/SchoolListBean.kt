/*
 * Pairs a school id with its name; StudentInfoBean keeps a list of these.
 */
package com.lorlara.library_base.api.result

data class SchoolListBean(
    val schoolId: String,
    val schoolName: String
)
