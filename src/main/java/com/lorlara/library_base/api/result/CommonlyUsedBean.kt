package com.lorlara.library_base.api.result

/**
 * 常用功能
 */

data class CommonlyUsedBean(
    val companyId: String,//公司id
    val displayMode: Int, //展示模式
    val icon: String,//图标
    val id: String,//id
    val name: String,//名称
    val type: Int, //类型
    val url: String, //跳转路由地址
    val weight: Int, //权重
    // 是否是常用应用
    var isCommonly: Boolean,
    var unreadCount: Int = 0 // 未读消息数
)
