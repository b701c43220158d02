/*
 * Runs on the UI thread with one progress value. At 100 it marks the original as done, may record
 * its query-stripped address, and hides the button after a delay. Below 100 it shows the
 * percentage only while the current request is still running.
 */
package com.lorlara.library_base.ui.activity.image;

import android.os.Handler;

class ProgressUpdater implements Runnable {
    final DownloadProgressListener listener;
    final int progress;

    ProgressUpdater(DownloadProgressListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (progress == 100) {
            listener.activity.tvDownload.setText("已完成");
            listener.activity.originalDone = true;
            if (listener.recordOriginal) {
                String originalUrl = listener.activity.fileImageUrls.get(listener.position);
                int queryIndex = originalUrl.indexOf("?");
                // 只有带查询参数的地址才会按去掉参数后的地址查找缓存
                if (queryIndex != -1) {
                    WatchBigImageActivity.addSpOriginalImageUrl(originalUrl.substring(0, queryIndex));
                }
            }
            // The half-second delay keeps the completion text visible before
            // HideDownloadButtonTask hides the button.
            new Handler().postDelayed(new HideDownloadButtonTask(this), 500);
        } else if (listener.activity.currentTarget != null && listener.activity.currentTarget.getRequest() != null
                && listener.activity.currentTarget.getRequest().isRunning()) {
            // Percentage plus a cross mark, because tapping the button while the request runs
            // cancels it in updateDownloadControls.
            listener.activity.tvDownload.setText(progress + "%  ×");
        }
    }
}
