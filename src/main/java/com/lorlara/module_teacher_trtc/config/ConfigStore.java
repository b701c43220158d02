package com.lorlara.module_teacher_trtc.config;

/**
 * The shared store TRTCConfigManager hands out; no caller keeps anything in it yet.
 */
public class ConfigStore {
}
