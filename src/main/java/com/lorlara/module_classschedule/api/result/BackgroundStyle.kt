/*
 * Holds a background resource ID paired with a text color resource ID.
 */
package com.lorlara.module_classschedule.api.result

data class BackgroundStyle(val backgroundResId: Int, val textColorResId: Int)
