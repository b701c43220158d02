/*
 * Receives load progress for one page's original-image request and hands each value to the UI
 * thread as a ProgressUpdater. The updater reads the activity, the record flag and the page
 * position kept here.
 */
package com.lorlara.library_base.ui.activity.image;

import com.lorlara.library_base.utils.Glide.ProgressListener;

/**
 * Progress listener for Glide-backed image loads.
 */
class DownloadProgressListener implements ProgressListener {
    final WatchBigImageActivity activity;
    final boolean recordOriginal;
    final int position;

    DownloadProgressListener(WatchBigImageActivity activity, boolean recordOriginal, int position) {
        this.activity = activity;
        this.recordOriginal = recordOriginal;
        this.position = position;
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(new ProgressUpdater(this, progress));
    }
}
