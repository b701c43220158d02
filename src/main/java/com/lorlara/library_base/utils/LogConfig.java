package com.lorlara.library_base.utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * Switches the app log on or off, both to logcat and to the log files LogUploader sends.
 */
public class LogConfig {

    public static void setEnabled(boolean enabled) {
        // Both switches follow the flag, so off also stops new log files.
        LogUtils.getConfig().setLogSwitch(enabled).setLog2FileSwitch(enabled);
    }
}
