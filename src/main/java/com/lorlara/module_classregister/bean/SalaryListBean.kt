/*
 * Holds one salary-list entry. Only haveSigned is mutable, so the signed state can change in
 * place.
 */
package com.lorlara.module_classregister.bean

data class SalaryListBean(
    val id: String,
    val salaryId : String,
    val title: String,
    val needSign: Int,
    val sendTime: Long,
    var haveSigned: Boolean,
    val createUserName: String
)
