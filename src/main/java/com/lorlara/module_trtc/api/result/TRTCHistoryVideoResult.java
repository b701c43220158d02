/*
 * Declares no members, so an instance holds no data at all.
 */
package com.lorlara.module_trtc.api.result;

public class TRTCHistoryVideoResult {
}
