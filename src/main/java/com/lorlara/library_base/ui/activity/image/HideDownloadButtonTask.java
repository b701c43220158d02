/*
 * Delayed UI task that hides the activity's download button after an original-image load finishes.
 * It does nothing if that view is not bound.
 */
package com.lorlara.library_base.ui.activity.image;

import android.view.View;

class HideDownloadButtonTask implements Runnable {
    final ProgressUpdater updater;

    HideDownloadButtonTask(ProgressUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        if (updater.listener.activity.tvDownload != null) {
            updater.listener.activity.tvDownload.setVisibility(View.GONE);
        }
    }
}
