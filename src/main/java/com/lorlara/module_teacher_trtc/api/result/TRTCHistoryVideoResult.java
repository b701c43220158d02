package com.lorlara.module_teacher_trtc.api.result;

/**
 * 录屏记录视频
 */
public class TRTCHistoryVideoResult {

}
