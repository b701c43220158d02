/*
 * Holds width, height and file name, all defaulted, so it builds with no arguments.
 */
package com.lorlara.module_study_cloudlesson.bean

data class FileParameterBean(
    var width: Int = 0,
    var height: Int = 0,
    val fileName: String = ""
)
