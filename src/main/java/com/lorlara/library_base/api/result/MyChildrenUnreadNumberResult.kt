package com.lorlara.library_base.api.result

/**
 * 我的孩子的未读数量
 *
 */

data class MyChildrenUnreadNumberResult(
    var studentId:String,//学生id
    var unreadNumber:Int //未读数量
)
