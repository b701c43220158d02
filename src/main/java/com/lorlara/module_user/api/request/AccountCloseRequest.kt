/*
 * Close-account request, serialized with Gson into the "data" parameter.
 */
package com.lorlara.module_user.api.request

data class AccountCloseRequest(
    var captcha: String,
    var deleteChild: Int,
    var reason: String
)
