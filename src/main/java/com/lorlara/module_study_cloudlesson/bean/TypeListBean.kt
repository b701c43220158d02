/*
 * Immutable data holder pairing a numeric type with its display name.
 */
package com.lorlara.module_study_cloudlesson.bean

data class TypeListBean(
    val type: Int,
    val typeName: String
)
