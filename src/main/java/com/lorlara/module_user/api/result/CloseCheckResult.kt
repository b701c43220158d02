/*
 * Close check result: an integer admin flag plus its child entries.
 */
package com.lorlara.module_user.api.result

data class CloseCheckResult(
    var isAdmin: Int,
    var childList: MutableList<ChildListResult>
)
