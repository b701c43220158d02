/*
 * Receives progress and results from the FFmpegBuilder video merge and updates the activity's
 * loading display as the merge runs. On success it clears the activity's dirty flag and, 300 ms
 * later, runs a PostSynthesisTask that either opens the preview or starts the upload, depending on
 * openPreview. On error it only hides the loading display and logs the message.
 */
package com.lorlara.module_handbook.ui.activity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lorlara.module_handbook.ffmpeg.FFmpegBuilder.SynthesisListener;

/**
 * Receives progress and result of the FFmpeg video merge.
 */
class SynthesisCallback implements SynthesisListener {
    final HandBookCompleteInfoActivity activity;
    final boolean openPreview;

    SynthesisCallback(HandBookCompleteInfoActivity activity, boolean openPreview) {
        this.activity = activity;
        this.openPreview = openPreview;
    }

    @Override
    public void onSuccess(int progress) {
        LogUtils.e("startDownloadVideo", "合成成功" + progress);
        activity.dirty = false;
        activity.dismissMergeLoading();
        // A missing output file only shows a toast; the delayed task below is still posted.
        if (!FileUtils.isFileExists(activity.outputPath)) {
            ToastUtils.showShort("文件不存在");
        }
        activity.handler.postDelayed(new PostSynthesisTask(this), 300);
    }

    @Override
    public void onProgress3(int progress, String message) {
        LogUtils.e("startDownloadVideo", "合成中" + message + progress);
        activity.updateMergeProgress(progress);
    }

    @Override
    public void onError(String msg) {
        activity.dismissMergeLoading();
        LogUtils.e("startDownloadVideo", "合成失败" + msg);
    }
}
