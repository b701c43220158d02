/*
 * Holds a list of avatar strings as one data value.
 */
package com.lorlara.module_study_cloudlesson.bean

data class AvatarListBean(
    val avatarList: List<String>
)
