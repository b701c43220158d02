/*
 * Handles a cancel from the upload dialog by stopping whatever NoticePublisher step is running. It
 * cancels the video upload task, disposes of the pending image and attachment requests, and exits
 * FFmpeg.
 */
package com.lorlara.module_teacher_classnotice.publish;

import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * 取消上传监听
 */
class UploadCancelListener implements VideoUploadDialog.OnUploadCancelListener {
    /**
     * Reads the publisher's package-private task and disposable fields directly.
     */
    final NoticePublisher publisher;

    UploadCancelListener(NoticePublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void onCancel() {
        if (publisher.ossUploadTask != null && !publisher.ossUploadTask.isCanceled()) {
            // 终止oss上传
            publisher.ossUploadTask.cancel();
            // The bar is reset only when a running video upload was actually cancelled.
            publisher.uploadDialog.setProgressWithText(0);
        }

        if (publisher.uploadImageDisposable != null && !publisher.uploadImageDisposable.isDisposed()) {
            // 取消图片上传
            publisher.uploadImageDisposable.dispose();
        }
        if (publisher.uploadFileDisposable != null && !publisher.uploadFileDisposable.isDisposed()) {
            // 取消文件上传
            publisher.uploadFileDisposable.dispose();
        }

        // Stops any FFmpeg command in progress, which brings compressVideo's onCancel path into
        // play.
        RxFFmpegInvoke.getInstance().exit();
    }
}
