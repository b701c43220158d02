package com.lorlara.library_base.api.result

/**
 * 未读数量结果
 */

data class GetUnreadNumberResult(
    //未读数量
    var unreadNumber:Int
)
