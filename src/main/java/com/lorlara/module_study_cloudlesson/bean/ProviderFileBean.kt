package com.lorlara.module_study_cloudlesson.bean

/**
 * 消息参数
 */

data class ProviderFileBean(
    val type:String,
    val url:List<String>,
    val desc: FileParameterBean
)
