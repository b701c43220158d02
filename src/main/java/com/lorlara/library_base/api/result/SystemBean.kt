/*
 * Groups CommonlyUsedBean entries under one numbered, named tab, with the owning company's id and
 * name.
 */
package com.lorlara.library_base.api.result

data class SystemBean(
    val list: List<CommonlyUsedBean>,
    val tab: Int,
    val tabName: String,
    val companyId: String,
    val companyName: String
)
