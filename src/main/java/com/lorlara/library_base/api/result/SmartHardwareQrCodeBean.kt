/*
 * Wraps the one qrcodePath string from an API result in a data class.
 */
package com.lorlara.library_base.api.result

data class SmartHardwareQrCodeBean(
    val qrcodePath: String
)
