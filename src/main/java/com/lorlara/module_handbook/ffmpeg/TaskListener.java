/*
 * Declares one no-argument completion callback, onFinish.
 */
package com.lorlara.module_handbook.ffmpeg;

/**
 * @Description: ffmpeg任务监听
 */
public interface TaskListener {
    void onFinish();
}
