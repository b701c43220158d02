/*
 * Cancel handler for the video dialog: it cancels the publisher's running upload task and resets
 * progress to zero, and it always tells RxFFmpeg to exit any running transcode.
 */
package com.lorlara.module_moment.publish;

import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

class UploadCancelListener implements VideoUploadDialog.OnUploadClickListener {
    final MomentPublisher publisher;
    UploadCancelListener(MomentPublisher publisher) {
        this.publisher = publisher;
    }
    @Override
    public void onClick() {
        if (this.publisher.videoUploadTask != null && !this.publisher.videoUploadTask.isCanceled()) {
            this.publisher.videoUploadTask.cancel();
            this.publisher.videoDialog.setProgressWithText(0);
        }
        RxFFmpegInvoke.getInstance().exit();
    }
}
