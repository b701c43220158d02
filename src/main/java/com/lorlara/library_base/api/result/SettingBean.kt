/*
 * A single setting entry: an id, Int codes for isDisable and type, and a url.
 */
package com.lorlara.library_base.api.result

data class SettingBean(val id: String, val isDisable: Int, val type: Int, val url: String)
