/*
 * Holds a parent account's profile as read-only values from an API result; status fields such as
 * isBindWechat, isTeacher and fromXl are Int codes, not Boolean.
 */
package com.lorlara.library_base.api.result

/**
 * Being a data class, it compares and copies by every listed property.
 */
data class ParentsInfoBean(
    val userId: String,
    val avatar: String,
    val realname: String,
    val nickname: String,
    val name: String,
    val phoneCode: String,
    val phoneNo: String,
    val sex: Int,
    val companyName: String,
    val area: String,
    val inviteCode: String,
    val isBindWechat: Int,
    val aliasInviteCode: String,
    val inviteUserCode: String,
    val logo: String,
    val isTeacher: Int,
    val xlSecretKey: String,
    /**
     * 是否是乐享乐游学平台
     */
    val fromXl: Int,
)
