/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.lorlara.module_trtc.api.request;

public class TRTCHistoryVideoRequest {
}
