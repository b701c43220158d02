/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.lorlara.module_teacher_trtc.api.request;

public class TRTCHistoryVideoRequest{
}
