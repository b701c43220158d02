/*
 * One child entry of a close check, with integer flag and count.
 */
package com.lorlara.module_user.api.result

data class ChildListResult(
    var studentId: String,
    var studentName: String,
    var isPrimary: Int,
    var relationCount: Int
)
