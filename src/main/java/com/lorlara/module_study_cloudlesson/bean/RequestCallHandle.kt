package com.lorlara.module_study_cloudlesson.bean

/**
 * 发送呼叫校长请求参数
 */

data class RequestCallHandle(
    val schoolYearId:String,
    val semesterId:String,
    val title:String,
    val companyId:String,
    val studentId:String,
    val studentName:String
)
