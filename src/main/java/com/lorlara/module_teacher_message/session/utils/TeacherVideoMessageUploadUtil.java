/*
 * Uploads the file of a video chat message and reports the result to the RongCloud media uploader
 * and an optional listener. startUpload stores the message and uploader, then either transcodes
 * the video with FFmpeg into the cache video directory or uploads it directly. When compression
 * runs, its progress covers 0 to 50 and the upload covers 50 to 100. The shared instance keeps the
 * current message and uploader in fields, so a new startUpload replaces the earlier callbacks.
 * Success and error both end in ondestroy, which clears that state.
 */
package com.lorlara.module_teacher_message.session.utils;

import android.net.Uri;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.rongcloud.message.VideoMessage;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_teacher_message.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Message;

public class TeacherVideoMessageUploadUtil {

    /**
     * May be null; every callback checks it before use.
     */
    private OnUploadListener mOnUploadListener;

    private IRongCallback.MediaMessageUploader mMediaMessageUploader;
    private Message mMediaMessage;
    private String mFileLocalPath;

    private OSSAsyncTask mOSSAsyncTask;

    private static TeacherVideoMessageUploadUtil mInstance;
    /**
     * Set true on each compression or upload progress report and reset to false in ondestroy; it
     * is static, so other code can read it without the instance.
     */
    public static boolean mIsSendingVideo;

    /**
     * 是否 需要压缩
     */
    private boolean mIsNeedCompress = false;

    public static TeacherVideoMessageUploadUtil getInstance(){
        // Creates the shared instance on the first call; later calls return the same object.
        if (mInstance == null){
            synchronized (TeacherVideoMessageUploadUtil.class){
                mInstance = new TeacherVideoMessageUploadUtil();
            }
        }
        return  mInstance;
    }

    public void startUpload(Message media, IRongCallback.MediaMessageUploader uploader){
        mMediaMessage = media;
        mMediaMessageUploader = uploader;

        mFileLocalPath = ((VideoMessage) media.getContent()).getLocalPath().toString();
        mFileLocalPath = mFileLocalPath.replaceAll("file://", "");
        calculateVideoRate();
    }

    public void setOnUploadListener(OnUploadListener onUploadListener){
        mOnUploadListener = onUploadListener;
    }

    public Message getMediaMessage(){
        return mMediaMessage;
    }

    private void calculateVideoRate(){
        // FfmpegUtils decides whether compression runs; either path ends in uploadVideo, success
        // or error.
        if (FfmpegUtils.needsCompression(mFileLocalPath)){
            mIsNeedCompress = true;
            compressVideo();
        }else {
            mIsNeedCompress = false;
            uploadVideo();
        }
    }

    private void compressVideo(){
        // The output file is named by the current time in seconds.
        final String out = StoragePaths.cacheVideoDir  + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] commands = FfmpegUtils.buildTranscodeCommand(mFileLocalPath, out);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onCancel() {
                // A cancelled compression deletes the partial output and ends as an error without
                // any upload.
                ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));
                FileUtils.delete(out);
                onUploadVideoError();
            }

            @Override
            public void onError(String message) {
                // The original file, still held in mFileLocalPath, is uploaded instead;
                // mIsNeedCompress stays true, so upload progress still maps onto 50 to 100.
                ToastUtils.showShort("压缩出现错误,上传原视频");
                uploadVideo();
            }

            @Override
            public void onFinish() {
                // The path is switched to the compressed file before the upload starts.
                mFileLocalPath = out;
                uploadVideo();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                onCompressProgress(progress);
            }
        });
    }

    private void uploadVideo(){
        String ossDir = ImageUrlUtils.familySchoolVideoRoot(); // 聊天视频上传路径
        String filePath = mFileLocalPath; // 本地文件路径
        // The value sent as the file type is the file name returned by FileUtils.getFileName.
        String fileType = FileUtils.getFileName(filePath); // 后缀

        // The task is stored so that ondestroy can cancel it; the current top activity is passed
        // as the context.
        mOSSAsyncTask = MeishaFileUploader.getInstance().uploadFile(ActivityUtils.getTopActivity(), ossDir, filePath, fileType, new MeishaFileUploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long progress) {
                onUploadProgress((int) progress);
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String error) {
                ToastUtils.showShort("视频上传失败,请重新上传");
                onUploadVideoError();
            }

            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                // The object key of the request is passed on as the result and parsed into a Uri.
                onUploadVideoSuccess(request.getObjectKey());
            }
        });
    }

    private void onCompressProgress(int progress) {
        mIsSendingVideo = true;
        if (null != mMediaMessageUploader) {
            // Compression takes the first half of the bar, e.g. 60% compressed reports 30.
            mMediaMessageUploader.update(progress / 2);
        }
        if (mOnUploadListener != null){
            mOnUploadListener.onProgress(progress / 2);
        }
    }

    private void onUploadProgress(int progress) {
        mIsSendingVideo = true;
        if (null != mMediaMessageUploader) {
            // With compression, the upload fills the second half, e.g. 40% uploaded reports 70;
            // without compression, 40 is reported as it is.
            mMediaMessageUploader.update(mIsNeedCompress ? (progress / 2 + 50) : progress);
        }
        if (mOnUploadListener != null){
            mOnUploadListener.onProgress(mIsNeedCompress ? progress / 2 + 50 : progress);
        }
    }

    private void onUploadVideoSuccess(String url){
        if (null != mMediaMessageUploader) {
            mMediaMessageUploader.success(Uri.parse(url));
        }
        if (mOnUploadListener != null){
            mOnUploadListener.onSuccess(Uri.parse(url));
        }
        // Clears the message and uploader after reporting, so later callbacks from this run skip
        // the uploader; the listener is kept.
        ondestroy();
    }

    private void onUploadVideoError(){
        if (null != mMediaMessageUploader) {
            mMediaMessageUploader.error();
        }
        if (mOnUploadListener != null){
            mOnUploadListener.onError();
        }
        ondestroy();
    }

    private void ondestroy(){
        if (mOSSAsyncTask != null){
            mOSSAsyncTask.cancel();
        }
        mMediaMessage = null;
        mMediaMessageUploader = null;
        mIsSendingVideo = false;
    }

    public interface OnUploadListener{
        void onProgress(int progress);
        void onSuccess(Uri url);
        void onError();
    }


}
