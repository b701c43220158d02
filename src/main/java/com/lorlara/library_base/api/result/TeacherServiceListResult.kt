/*
 * Bundles three lists of commonly used, setting and system entries; each SystemBean nests its own
 * CommonlyUsedBean list.
 */
package com.lorlara.library_base.api.result

data class TeacherServiceListResult(
    val commonlyUsed: List<CommonlyUsedBean>,
    val setting: List<SettingBean>,
    val system: List<SystemBean>
)
