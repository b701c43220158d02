package com.lorlara.module_teacher_trtc.api.result;

/**
 * 用户被挤下线。
 */
public class WebsocketUserKickedResult {

}
