/*
 * Uploads a video for a Rong media message and reports progress, success or error to the
 * MediaMessageUploader given to startUpload. startUpload leads to calculateVideoRate, which either
 * runs compressVideo and then uploadVideo, or calls uploadVideo directly. When compression runs,
 * progress is split so compression covers 0 to 50 and upload continues from 50. onDestroy reports
 * an error to a pending uploader and cancels the running upload task.
 */
package com.lorlara.module_message.session.utils;

import android.net.Uri;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_message.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.rong.imlib.IRongCallback;

public class VideoMessageUploadUtil {

    /**
     * Path of the file to upload; compressVideo replaces it with the compressed output before
     * uploading.
     */
    private String mFileLocalPath;
    private OSSAsyncTask mOSSAsyncTask;
    /**
     * Tells onProgress whether upload progress must be shifted into the 50 to 100 half.
     */
    private boolean mIsNeedCompress = false;
    /**
     * Set by startUpload and cleared after success, so a later onDestroy does not report an error
     * for a finished upload.
     */
    private IRongCallback.MediaMessageUploader mMediaMessageUploader;

    /**
     * 判断是否需要压缩，需要则先压缩再上传
     */
    private void calculateVideoRate() {
        if (FfmpegUtils.needsCompression(mFileLocalPath)) {
            mIsNeedCompress = true;
            compressVideo();
        } else {
            mIsNeedCompress = false;
            uploadVideo();
        }
    }

    private void uploadVideo() {
        String object = ImageUrlUtils.familySchoolVideoRoot();
        String mimeType = FileUtils.getFileName(mFileLocalPath);
        mOSSAsyncTask = MeishaFileUploader.getInstance().uploadFile(ActivityUtils.getTopActivity(), object, mFileLocalPath, mimeType, new MeishaFileUploadListener() {

            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                // The uploaded object's key is handed back to the uploader as the Uri of the sent
                // media.
                mMediaMessageUploader.success(Uri.parse(request.getObjectKey()));
                mMediaMessageUploader = null;
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String err) {
                ToastUtils.showShort("视频上传失败");
                mMediaMessageUploader.error();
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long bytesSent) {
                int percent;
                // After compression the upload half is scaled: a value of 40 in bytesSent gives 50
                // + 20 = 70. Without compression the value passes through unchanged.
                if (mIsNeedCompress) {
                    percent = 50 + (int) (bytesSent / 2);
                } else {
                    percent = (int) bytesSent;
                }
                mMediaMessageUploader.update(percent);
            }
        });
    }

    private void compressVideo() {
        // The output file is named after the current time in seconds, inside the cache video
        // directory.
        String output = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] compressFileCmds = FfmpegUtils.buildTranscodeCommand(mFileLocalPath, output);
        RxFFmpegInvoke.getInstance().runCommandRxJava(compressFileCmds).subscribe(new RxFFmpegSubscriber() {

            @Override
            public void onFinish() {
                // Swapping the path makes uploadVideo send the compressed file; mIsNeedCompress
                // stays true, so upload progress starts at 50.
                mFileLocalPath = output;
                uploadVideo();
            }

            // A compression progress of 80 is reported as 40.
            @Override
            public void onProgress(int progress, long progressTime) {
                mMediaMessageUploader.update(progress / 2); // 将压缩进度和上传进度各算50%
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));
                // On cancel the partial output file is passed to FileUtils.delete and no upload starts.
                FileUtils.delete(output);
            }

            // The original file is uploaded, but mIsNeedCompress is still true, so upload progress
            // is reported from 50.
            @Override
            public void onError(String message) {
                ToastUtils.showShort("压缩出现错误");
                // 压缩失败就直接上传
                uploadVideo();
            }
        });
    }

    public void onDestroy() {
        if (mMediaMessageUploader != null) {
            mMediaMessageUploader.error();
        }
        if (mOSSAsyncTask != null) {
            mOSSAsyncTask.cancel();
        }
    }

    /**
     * Entry point: the uploader must be stored before calculateVideoRate, because every progress
     * and result callback reports through it.
     */
    public void startUpload(String videoPath, IRongCallback.MediaMessageUploader uploader) {
        this.mFileLocalPath = videoPath;
        this.mMediaMessageUploader = uploader;
        calculateVideoRate();
    }
}
