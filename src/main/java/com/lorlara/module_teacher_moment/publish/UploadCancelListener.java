/*
 * Cancels the video flow from the dialog's cancel button: it stops a running storage upload,
 * resets the dialog's progress to zero, and asks RxFFmpeg to exit any running command, covering
 * both compression and upload.
 */
package com.lorlara.module_teacher_moment.publish;

import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

class UploadCancelListener implements VideoUploadDialog.OnUploadClickListener {

    final MomentPublisher momentPublisher;

    UploadCancelListener(MomentPublisher momentPublisher) {
        this.momentPublisher = momentPublisher;
    }
    @Override
    public void onClick() {
        if (momentPublisher.videoUploadTask != null && !momentPublisher.videoUploadTask.isCanceled()) {
            momentPublisher.videoUploadTask.cancel();
            momentPublisher.videoDialog.setProgressWithText(0);
        }
        RxFFmpegInvoke.getInstance().exit();
    }
}
