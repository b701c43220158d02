/*
 * Handles media uploads: microphone recording to an mp3 with a per-second timer, HTTP POST uploads
 * of audio, documents and images, and video upload to object storage with optional ffmpeg
 * transcoding first. Results return through callback interfaces set by the caller beforehand; a
 * null callback drops the result. The upload and recording entry points look up the current top
 * Activity instead of taking one. For video, uploadVideo checks a per-instance cache keyed by
 * local path, prepareVideoUpload decides whether to compress, compressVideo runs ffmpeg, and
 * uploadVideoFile sends the original or transcoded file while one reused dialog shows both phases.
 */
package com.lorlara.library_base.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.UploadAudioResult;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.RichAudioBean;
import com.lorlara.library_base.bean.RichImageBean;
import com.lorlara.library_base.bean.RichVideoBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.FileSizeUtils;
import com.lorlara.library_common.utils.ImageSizeUtils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class MediaUploadManager {

    /**
     * Collects the subscriptions from uploadAudio, uploadFile and uploadImages in one
     * CompositeDisposable.
     */
    private CompositeDisposable requestManager = new CompositeDisposable();

    /** 录音相关 */
    private com.czt.mp3recorder.MP3Recorder recorder;
    /**
     * Becomes true only after the recorder and timer have both started; stopRecording and
     * cancelRecording set it back to false.
     */
    private boolean recording = false;
    /**
     * Path of the current mp3 under the external audio directory; cancelRecording deletes that
     * file and resets this to empty.
     */
    private String recordPath;
    /**
     * Recording limit in seconds for the timer: 10 * 60 = 600, ten minutes.
     */
    private int maxRecordSeconds = 10 * 60;
    /**
     * Latest tick from startTimer; uploadAudio reports it as the clip length, so it holds whatever
     * the most recent recording reached.
     */
    private int recordSeconds;

    /** 当前进行中的 OSS 上传任务（用于取消） */
    private OSSAsyncTask uploadTask;
    /** 当前进行中的图片上传任务 */
    private io.reactivex.rxjava3.disposables.Disposable imageUploadTask;
    /** 当前进行中的文件上传任务 */
    private io.reactivex.rxjava3.disposables.Disposable fileUploadTask;
    /** 上传进度对话框 */
    private VideoUploadDialog uploadDialog;

    public void setAudioCallback(MediaUploadManager.AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    public void setFileCallback(MediaUploadManager.FileCallback fileCallback) {
        this.fileCallback = fileCallback;
    }

    public void setImageCallback(MediaUploadManager.ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    public void setTimerCallback(MediaUploadManager.TimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    public void setVideoCallback(MediaUploadManager.VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    /** 已上传视频缓存（按本地路径） */
    private HashMap<String, RichVideoBean> videoCache = new HashMap<>();
    // ===== 回调接口 =====

    public interface AudioCallback {
        void onSuccess2(RichAudioBean audioBean);
    }

    public interface FileCallback {
        void onSuccess3(FileListBean file);
        void onFailure();
    }

    public interface ImageCallback {
        void onSuccess4(List<RichImageBean> richImageList);
        void onFailure();
    }

    public interface TimerCallback {
        /**
         * startTimer calls onTick and then onRecordSaved on each tick, so onRecordSaved receives
         * the current path once per second while recording, not only at the end.
         */
        void onTick(int currentSeconds, int totalSeconds);
        void onRecordSaved(String path);
    }

    public interface VideoCallback {
        /**
         * Also called for cache hits in uploadVideo, with the same bean instance that was stored
         * on the first upload.
         */
        void onSuccess5(RichVideoBean videoBean);
        void onFailure();
    }
    private VideoCallback videoCallback;
    private TimerCallback timerCallback;

    private AudioCallback audioCallback;
    private FileCallback fileCallback;
    private ImageCallback imageCallback;

    private Disposable timerDisposable;
    /**
     * Stops the tick stream so no further onTick arrives; it does nothing when no timer was
     * started or it is already disposed.
     */
    private void disposeTimer() {
        //停止rxjava计时器
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Uploads to a fixed bucket and directory, sending the transcoded file when outvideopath is
     * non-empty and the original otherwise, and keeps the returned task in uploadTask so the
     * dialog's cancel button can stop it.
     */
    private void uploadVideoFile(String filepath, String outvideopath) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // With no top Activity there is nothing to host the dialog, so no upload starts and no
        // callback fires.
        if (activity == null) {
            return;
        }

        showUploadDialog();
        uploadDialog.setMessage(activity.getString(R.string.video_uploading_text));

        // The object name is taken from the original filepath even when the transcoded file is
        // what gets sent.
        uploadTask = MeishaFileUploader.getInstance().uploadFile(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), "acmeedu-oss1",
                com.lorlara.library_base.utils.ImageUrlUtils.familySchoolVideoDir(),
                TextUtils.isEmpty(outvideopath) ? filepath : outvideopath, FileUtils.getFileName(filepath), new MeishaFileUploadListener() {

                    /** 进度变化时调用 */
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
                        // showUploadDialog sets the total to 100, so the percent value maps
                        // straight onto the bar.
                        if (uploadDialog != null)
                            uploadDialog.setProgressWithText((int) percent);
                    }

                    /** 上传失败回调 */
                    @Override
                    public void onUploadFail(PutObjectRequest request, String msg) {
                        ToastUtils.showShort("视频上传失败");
                        com.blankj.utilcode.util.LogUtils.e("uploadVideo", msg);

                        if (uploadDialog != null)
                            uploadDialog.dismiss();
                        // Nothing is cached on failure, so calling uploadVideo again with the same
                        // path starts a fresh attempt.
                        if (videoCallback != null) {
                            videoCallback.onFailure();
                        }


                    }

                    /** 上传成功回调 */
                    @Override
                    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {

                        try {
                            String videoPath = TextUtils.isEmpty(outvideopath) ? filepath
                                    : outvideopath;

                            // The object key serves as the video URL, and the cover URL is derived
                            // from that key.
                            String videoUrl = request.getObjectKey();

                            String coverUrl = ImageUrlUtils.withVideoSnapshot(videoUrl);

                            // With a rotation of 90 or 270 the width and height are swapped, so a
                            // portrait clip recorded as 1920x1080 is stored as 1080x1920; an empty
                            // value leaves 0.
                            int width = MediaUtils2.getDisplayWidth(videoPath);
                            int height = MediaUtils2.getDisplayHeight(videoPath);

                            RichVideoBean videoBean = new RichVideoBean();
                            videoBean.setVideoPath(videoPath);
                            videoBean.setVideoUrl(videoUrl);
                            videoBean.setCoverUrl(coverUrl);
                            videoBean.setWidth(width);
                            videoBean.setHeight(height);
                            // Size is measured on the file actually sent, so a transcoded video
                            // reports its compressed size.
                            long size = (long) FileSizeUtils.getFileSize(videoPath, 1);
                            videoBean.setFileSize(size);

                            // 加入缓存map
                            videoCache.put(filepath, videoBean);

                            // The bean was just cached under the original filepath, the same key
                            // uploadVideo checks, so a repeat call for that source path gets this
                            // result without uploading again.
                            if (videoCallback != null) {
                                videoCallback.onSuccess5(videoBean);
                            }

                        } catch (Exception e) {
                            // An exception while building the bean skips both onSuccess5 and
                            // onFailure, but the dialog below is still dismissed.
                            e.printStackTrace();
                        }

                        // isFinishing keeps dismiss from running against a window whose Activity
                        // is closing.
                        if (uploadDialog != null && !activity.isFinishing()) {
                            uploadDialog.dismiss();
                        }

                    }
                });
    }

    /**
     * 上传视频文件
     *
     * @param filepath 视频地址
     */
    private void prepareVideoUpload(String filepath) {
        // 判断视频是否需要转码
        if (FfmpegUtils.needsCompression(filepath)) {
            compressVideo(filepath);
        } else {
            showUploadDialog();
            uploadVideoFile(filepath, "");
        }

    }

    /**
     * 转码压缩视频
     *
     * @param filepath 视频地址
     */
    private void compressVideo(String filepath) {
        // A top Activity is needed for the dialog and its strings; without one nothing is
        // compressed or uploaded.
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        showUploadDialog();
        uploadDialog.setMessage(activity.getString(R.string.video_compressing_text));

        // The output goes in the cache video directory, named by the current time in seconds, and
        // is passed to uploadVideoFile as outvideopath.
        String outvideopath = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] command = FfmpegUtils.buildTranscodeCommand(filepath, outvideopath);

        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onError(String message) {
                        // A failed transcode falls back to uploading the original file, so an
                        // upload is still attempted.
                        ToastUtils.showShort("压缩出现错误");
                        uploadVideoFile(filepath, "");
                    }

                    @Override
                    public void onFinish() {
                        // The same dialog moves from compression to upload progress, so the bar is
                        // reset to 0 and relabelled first.
                        uploadDialog.setProgressWithText(0);
                        uploadDialog.setMessage(activity.getString(R.string.video_uploading_text));
                        uploadVideoFile(filepath, outvideopath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        uploadDialog.setProgressWithText(progress);
                    }

                    @Override
                    public void onCancel() {
                        // On cancel the partial output is deleted and no upload is started.
                        ToastUtils.showShort("取消了压缩");
                        FileUtils.delete(outvideopath);
                    }
                });
    }

    /**
     * 取消录制
     */
    private void cancelRecording() {
        // Rolls back a failed start: clears the flag, deletes whatever file was created and
        // empties recordPath.
        recording = false;
        // 删除本地声音文件
        FileUtils.delete(recordPath);
        recordPath = "";
        if (recorder != null) recorder.stop(1);
    }

    /**
     * 显示上传进度对话框
     */
    private void showUploadDialog() {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) return;

        // runOnUiThread runs the block at once on the UI thread and posts it otherwise. The dialog
        // is created once and then reused, so it stays bound to the Activity that was on top the
        // first time.
        activity.runOnUiThread(() -> {
            if (uploadDialog == null) {
                uploadDialog = new VideoUploadDialog(activity);
            }

            // The cancel button stops a running object-storage upload and also tells ffmpeg to
            // exit, so it aborts whichever phase is active.
            uploadDialog.setOnCancelClickListener(() -> {
                // 提供取消进度功能
                if (uploadTask != null && !uploadTask.isCanceled()) {
                    uploadTask.cancel();
                    uploadDialog.setProgressWithText(0);
                }
                RxFFmpegInvoke.getInstance().exit();
            });
            uploadDialog.show();
            // Each show resets total, progress and message, so a previous upload's state does not
            // carry over.
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage("");
        });
    }

    /**
     * 开始计时器
     */
    private void startTimer(Activity activity) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // intervalRange(start 1, count 601, delay 0, period 1s) emits 1, 2, ... 601 on the main
        // thread, the first value at once, then completes; each value is used as the
        // elapsed-second count.
        timerDisposable = io.reactivex.rxjava3.core.Observable.intervalRange(1, maxRecordSeconds + 1, 0, 1, TimeUnit.SECONDS, io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks after the Activity finishes are skipped, but the stream keeps running
                    // until disposeTimer or completion.
                    if (activity == null || activity.isFinishing()) return;
                    // The Long tick is turned into an int through its string form; with at most
                    // 601 it always fits.
                    recordSeconds = Integer.parseInt("" + aLong);
                    if (timerCallback != null) {
                        timerCallback.onTick(recordSeconds, maxRecordSeconds);
                        timerCallback.onRecordSaved(recordPath);
                    }
                });
    }

    /**
     * 开始录制
     */
    private void startRecording(FragmentActivity activity) {
        // Any playing audio is stopped before recording begins.
        AudioPlayManager.getInstance().stop();
        try {
            FileUtils.createOrExistsDir(StoragePaths.externalAudioDir);
            // A random UUID name gives each recording its own file.
            recordPath = StoragePaths.externalAudioDir + "/" + UUID.randomUUID().toString() + ".mp3";

            recorder = new com.czt.mp3recorder.MP3Recorder();
            recorder.setRecordPath(recordPath);
            recorder.start();
            startTimer(activity);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in creating the directory, starting the recorder or starting the timer
            // shows a toast and rolls back through cancelRecording, so recording stays false.
            Toast.makeText(activity, activity.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            cancelRecording();
            return;
        }
        recording = true;
    }

    /**
     * Recording starts only from the all-granted callback; the other callback is empty, so a
     * denial leaves recording false and calls no callback.
     */
    public void requestRecordPermission() {
        FragmentActivity activity = (FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        PermissionRequester permissionRequester = new PermissionRequester(activity);

        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                startRecording(activity);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }

        });
        permissionRequester.requestPermissions();
    }

    /**
     * 停止录制
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.stop(3);
        }
        recording = false;

        // Disposing the timer freezes recordSeconds at the last elapsed value, which uploadAudio
        // then reports.
        disposeTimer();
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Posts the file in the field file; a success with a non-empty URL yields a RichAudioBean of
     * local path, URL and recordSeconds. An empty URL or an error never reaches audioCallback, and
     * an error shows a toast after the base handling.
     */
    public void uploadAudio(String path) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        File file = new File(path);

        com.zhouyou.http.request.PostRequest post = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/common/upload_audio_file");
        post.baseUrl(AppConfig.vschoolBaseUrl);

        post.params("file", file, file.getName(), null);
        io.reactivex.rxjava3.disposables.Disposable subscribe = post.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadAudioResult>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onSuccess(UploadAudioResult audioResult) {
                if (!TextUtils.isEmpty(audioResult.getUrl())) {
                    RichAudioBean audioBean = new RichAudioBean();
                    audioBean.setAudioPath(path);
                    audioBean.setAudioUrl(audioResult.getUrl());
                    audioBean.setSecond(recordSeconds);
                    if (audioCallback != null) {
                        audioCallback.onSuccess2(audioBean);
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
                ToastUtils.showShort("上传失败");
            }
        });
        requestManager.add(subscribe);
    }

    public void uploadFile(FileListBean file) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // On entry file.getUrl() holds a local path; on success it is overwritten with the server
        // URL, so the same bean changes meaning after the call.
        File originFile = new File(file.getUrl());

        com.zhouyou.http.request.PostRequest post = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/common/upload_file");
        post.baseUrl(AppConfig.vschoolBaseUrl);

        post.params("file", originFile, originFile.getName(), null);

        fileUploadTask = post.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<List<FileListBean>>(new RequestHelper().createSubscriber(activity)) {

            @Override
            public void onSuccess(List<FileListBean> data) {
                // Only the first returned entry is used; an empty or null list, or a null
                // fileCallback, produces neither a success nor a failure callback.
                if (data != null && data.size() > 0 && fileCallback != null) {
                    // The size is read from the local path before setUrl replaces it, so these
                    // lines must stay in this order.
                    long fileSize = (long) FileSizeUtils.getFileSize(file.getUrl(), 1);
                    file.setFileSize(fileSize);
                    file.setUrl(data.get(0).getUrl());
                    file.setName(data.get(0).getName());
                    fileCallback.onSuccess3(file);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
                if (fileCallback != null) {
                    fileCallback.onFailure();
                }
            }
        });
        requestManager.add(fileUploadTask);
    }

    public void uploadImages(List<LocalMedia> mediaList) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        com.zhouyou.http.request.PostRequest post = com.zhouyou.http.EasyHttp.post("app/ms_tech/v1/common/upload_image_file");
        post.baseUrl(AppConfig.vschoolBaseUrl);

        // Each image gets its own field, file0, file1 and so on, and the compressed copy is
        // preferred when one exists; e.g. with two images where only the first was compressed,
        // file0 carries the first's compressed file and file1 the second's real file.
        for (int i = 0; i < mediaList.size(); i++) {
            String compressedpath = mediaList.get(i).getCompressPath();
            String filepath = mediaList.get(i).getRealPath();
            File originFile1 = new File(TextUtils.isEmpty(compressedpath) ? filepath : compressedpath);

            post.params("file" + i, originFile1, originFile1.getName(), null);
        }

        imageUploadTask = post.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadPicResult>(new RequestHelper().createSubscriber(activity)) {

            @Override
            public void onSuccess(UploadPicResult picResult) {
                // URLs are paired with mediaList by position, so urls[i] is taken to belong to
                // mediaList.get(i).
                List<String> imageUrlList = picResult.getUrls();
                if (imageUrlList != null && imageUrlList.size() >= 0) {
                    List<RichImageBean> richImageList = new ArrayList<>();

                    for (int i = 0; i < imageUrlList.size(); i++) {
                        // Width, height and size come from getPath(), which may differ from the
                        // compressed or real path that was uploaded.
                        String path = mediaList.get(i).getPath();
                        String imageUrl = picResult.getUrls().get(i);

                        int width = ImageSizeUtils.getImageWidth(path);
                        int height = ImageSizeUtils.getImageHeight(path);

                        RichImageBean imageBean = new RichImageBean();
                        imageBean.setImagePath(path);
                        imageBean.setImageUrl(imageUrl);
                        imageBean.setWidth(width);
                        imageBean.setHeight(height);
                        imageBean.setFileSize((long) FileSizeUtils.getFileSize(path, 1));
                        richImageList.add(imageBean);
                    }
                    if (imageCallback != null) {
                        imageCallback.onSuccess4(richImageList);
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
                ToastUtils.showShort("上传图片失败");
                if (imageCallback != null) {
                    imageCallback.onFailure();
                }
            }
        });
        requestManager.add(imageUploadTask);
    }

    public void uploadVideo(String videoPath) {
        // An empty or null path returns at once with no callback.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }

        // 已上传过的视频直接返回缓存结果
        if (videoCache.containsKey(videoPath)) {
            // A cache hit skips compression and upload and reports the stored bean synchronously
            // on the caller's thread.
            RichVideoBean videoBean = videoCache.get(videoPath);
            if (videoCallback != null) {
                videoCallback.onSuccess5(videoBean);
            }
        } else {
            prepareVideoUpload(videoPath);
        }
    }
}
