package com.lorlara.module_handbook.ui.activity;

/**
 * Opens the preview or starts the upload once the merged video is ready.
 */
class PostSynthesisTask implements Runnable {
    final SynthesisCallback callback;

    PostSynthesisTask(SynthesisCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // openPreview, fixed when the callback was created, picks preview or upload.
        if (callback.openPreview) {
            // The theme text is read at run time, 300 ms after the merge ends, so later edits are
            // included. The last flag is false only for ratioType 3.
            HandBookMediaPreviewActivity.start(callback.activity, callback.activity.outputPath, "", callback.activity.mEtHandbookTheme.getText().toString(), callback.activity.ratioType != 3);
        } else {
            callback.activity.prepareUpload();
        }
    }
}
