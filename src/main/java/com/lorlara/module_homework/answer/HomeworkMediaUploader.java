/*
 * Turns media the user picks or records into uploaded items for a rich-text homework answer, and
 * rebuilds the editor from a saved answer. Videos flow from loadVideo to processVideo, then
 * optionally through compressVideo (RxFFmpeg), then uploadVideo to object storage, sharing one
 * progress dialog and a cache keyed by local path. Images, files and recorded audio are posted
 * over HTTP, and results go to the matching callback interface, which must be set before an upload
 * finishes or the result is not delivered. Recording begins only after requestRecordPermission
 * succeeds and is ended by stopRecording; release tears down recording, requests, the OSS task and
 * the FFmpeg listener.
 */
package com.lorlara.module_homework.answer;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.api.result.UploadAudioResult;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.homework.HomeworkDetailResult;
import com.lorlara.library_base.bean.homework.HomeworkRichTextBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.FileSizeUtils;
import com.lorlara.library_common.utils.ImageSizeUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.bean.RichAudioBean;
import com.lorlara.module_homework.bean.RichImageBean;
import com.lorlara.module_homework.bean.RichVideoBean;
import com.lorlara.module_homework.ui.widget.richtext.RichTextEditor;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 媒体上传功能管理类，处理视频、音频、图片、文件等上传逻辑
 */
public class HomeworkMediaUploader {

    /**
     * Collects the HTTP upload subscriptions so release can dispose them together; after disposal,
     * RxJava disposes anything added later right away, so the instance is not usable for uploads
     * after release.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    // 上传图片
    private Disposable imageUploadDisposable;
    /**
     * Gets the built image list on success or onFail on an HTTP error; while null, results are
     * built and then dropped.
     */
    private ImageUploadCallback imageCallback;

    // 录音
    private com.czt.mp3recorder.MP3Recorder recorder;
    /**
     * One-second tick subscription for the recording clock; replaced on each start and disposed by
     * stopRecordTimer or release.
     */
    private Disposable timerDisposable;
    /**
     * Becomes true only after the recorder and timer have both started without throwing; read
     * through isRecording.
     */
    private boolean recording = false;
    /**
     * Last tick value, counting from 1; uploadAudio stamps it as the clip length, so it describes
     * the most recent recording, not the file passed in.
     */
    private int recordSeconds;
    /**
     * The timer is built as intervalRange(1, 601, ...), so it emits 1 through 601 and then
     * completes; the same 600 is passed as max to onProgress.
     */
    private int maxRecordSeconds = 10 * 60; // 10 minutes
    /**
     * Fresh UUID-named MP3 under the external audio directory for each recording; cancelRecording
     * deletes this file and clears the field to empty.
     */
    private String recordPath;
    private RecordCallback recordCallback;

    // 上传录音文件
    private AudioUploadCallback audioCallback;

    // 上传文件
    private Disposable fileUploadDisposable;
    /**
     * Gets the updated bean on success or onFail on an HTTP error; while null, a successful
     * response is ignored.
     */
    private FileUploadCallback fileCallback;

    // 视频上传
    private OSSAsyncTask ossTask;
    /**
     * Created lazily on first show and reused for every later video; its cancel click affects both
     * the OSS upload and FFmpeg.
     */
    private VideoUploadDialog uploadDialog;
    /**
     * Gets the video bean from a fresh upload or from the cache in loadVideo, and onFail on upload
     * failure.
     */
    private VideoUploadCallback videoCallback;
    /**
     * Maps the original local path, never the compressed copy, to its uploaded bean so a repeat
     * pick skips compression and upload; entries are only added, never removed.
     */
    private HashMap<String, RichVideoBean> videoCache = new HashMap<>();

    // ==================== 视频功能 ====================

    private void showUploadDialog() {
        // A live top activity is needed both to build the dialog and to post to its UI thread;
        // with none, no dialog appears.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the block immediately when already on the UI thread and queues it
        // otherwise, so uploadDialog is set on return only for UI-thread callers.
        activity.runOnUiThread(() -> {
            if (uploadDialog == null) {
                uploadDialog = new VideoUploadDialog(activity);
            }
            // The listener is reinstalled on every show; progress is reset only when a live OSS
            // task is cancelled, while the FFmpeg exit request is sent regardless.
            uploadDialog.setClickListener(() -> {
                if (ossTask != null && (!ossTask.isCanceled())) {
                    ossTask.cancel();
                    uploadDialog.setProgressWithText(0);
                }
                RxFFmpegInvoke.getInstance().exit();
            });
            // Each show resets the bar to 0 of 100 and clears the message, so callers set their
            // own message after calling this.
            uploadDialog.show();
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage("");
        });
    }

    /**
     * Uploads compressPath when non-empty and videoPath otherwise, but the object name and the
     * cache key always come from the original videoPath.
     */
    private void uploadVideo(final String videoPath, final String compressPath) {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        // Reuses the same dialog instance, so calling this after compressVideo only resets
        // progress and swaps the message.
        showUploadDialog();
        uploadDialog.setMessage(activity.getString(R.string.video_uploading_text));

        // The task handle is kept so the dialog's cancel button and release can cancel it; a new
        // upload replaces the reference to the previous task.
        ossTask = MeishaFileUploader.getInstance().uploadFile(ActivityUtils.getTopActivity(), "example-oss-bucket", com.lorlara.library_base.utils.ImageUrlUtils.familySchoolVideoDir(), TextUtils.isEmpty(compressPath) ? videoPath : compressPath, FileUtils.getFileName(videoPath), new MeishaFileUploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long uploadedSize, long totalSize, long progress) {
                // The library's progress value is cast to int and shown against the total of 100
                // set in showUploadDialog.
                if (uploadDialog != null) {
                    uploadDialog.setProgressWithText((int) progress);
                }
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String errorMsg) {
                // Nothing is cached on failure, so loading the same path again reruns the whole
                // pipeline, compression included.
                ToastUtils.showShort("视频上传失败");
                LogUtils.e("uploadVideo", errorMsg);
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                if (videoCallback != null) {
                    videoCallback.onFail();
                }
            }

            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                try {
                    String uploadPath = TextUtils.isEmpty(compressPath) ? videoPath : compressPath;
                    // The object key itself is stored as the video URL and is also the input for
                    // the cover snapshot URL.
                    String videoUrl = request.getObjectKey();

                    // 构建封面URL
                    String coverUrl = ImageUrlUtils.withVideoSnapshot(videoUrl);

                    // 获取视频信息，旋转 90 度时宽高互换
                    // Width and height stay 0 when the metadata is empty, so consumers must accept
                    // a 0x0 video. A rotation of 90 or 270 swaps them (MediaUtils2.getDisplayWidth).
                    int width = MediaUtils2.getDisplayWidth(uploadPath), height = MediaUtils2.getDisplayHeight(uploadPath);

                    // Local path, size and display dimensions are read from the file actually
                    // uploaded, so a compressed video reports the compressed file's values.
                    RichVideoBean richVideoBean = new RichVideoBean();
                    richVideoBean.setVideoPath(uploadPath);
                    richVideoBean.setVideoUrl(videoUrl);
                    richVideoBean.setCoverUrl(coverUrl);
                    richVideoBean.setWidth(width);
                    richVideoBean.setHeight(height);
                    richVideoBean.setFileSize((long) FileSizeUtils.getFileSize(uploadPath, 1));
                    // Keyed by the original path so the cache hits when the user picks the same
                    // source file again.
                    videoCache.put(videoPath, richVideoBean);

                    if (videoCallback != null) {
                        videoCallback.onSuccess(richVideoBean);
                    }

                } catch (Exception e) {
                    // An exception while building the bean is only printed; no callback fires, but
                    // the dialog below is still dismissed.
                    e.printStackTrace();
                }
                // Uses the activity captured when the upload began and skips dismissal once that
                // activity is finishing.
                if (uploadDialog != null && (!activity.isFinishing())) {
                    uploadDialog.dismiss();
                }
            }
        });
    }

    private void processVideo(String videoPath) {
        // FfmpegUtils.needsCompression chooses the branch; the direct branch passes an empty
        // compress path so uploadVideo sends the original file.
        if (FfmpegUtils.needsCompression(videoPath)) {
            compressVideo(videoPath);
        } else {
            showUploadDialog();
            uploadVideo(videoPath, "");
        }
    }

    /**
     * Transcodes to a new file, then uploads it; an FFmpeg error falls back to uploading the
     * original, and a cancel deletes the output and uploads nothing.
     */
    private void compressVideo(final String videoPath) {
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        showUploadDialog();
        uploadDialog.setMessage(activity.getString(R.string.video_compressing_text));

        // The output name is the current time in whole seconds with an .mp4 extension, inside the
        // cache video directory.
        String outVideoPath = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] commands = FfmpegUtils.buildTranscodeCommand(videoPath, outVideoPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The bar is reset to 0 because it switches from showing compression
                        // progress to showing upload progress.
                        uploadDialog.setProgressWithText(0);
                        uploadDialog.setMessage(activity.getString(R.string.video_uploading_text));
                        uploadVideo(videoPath, outVideoPath);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort("取消了压缩");
                        // The partial transcode output is removed; the original file is left
                        // untouched and no callback fires.
                        FileUtils.delete(outVideoPath);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort("压缩出现错误");
                        // Falls back to the uncompressed source, so an FFmpeg failure still ends
                        // in an upload attempt.
                        uploadVideo(videoPath, "");
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // FFmpeg progress drives the same bar used for the upload.
                        uploadDialog.setProgressWithText(progress);
                    }
                });
    }

    // ==================== 录音功能 ====================

    private void startRecording(FragmentActivity activity) {
        // Any audio playback is stopped before the recorder opens.
        AudioPlayManager.getInstance().stop();

        try {
            // The directory is created if missing, before a path inside it is built.
            FileUtils.createOrExistsDir(StoragePaths.externalAudioDir);
            recordPath = StoragePaths.externalAudioDir + "/" + java.util.UUID.randomUUID().toString() + ".mp3";
            recorder = new com.czt.mp3recorder.MP3Recorder();
            recorder.setRecordPath(recordPath);
            recorder.start();
            // The timer starts inside the try block, so a failure there also rolls back through
            // the catch.
            startRecordTimer(activity);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            // Deletes the partial file and stops the recorder; the early return keeps recording
            // false.
            cancelRecording();
            return;
        }
        // Reached only when both the recorder and the timer started.
        recording = true;
    }

    private void startRecordTimer(Activity activity) {
        // Any running timer is disposed first so two clocks never update recordSeconds at once.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Initial delay 0 means the first tick, value 1, arrives immediately, then one per second
        // on the main thread.
        timerDisposable = io.reactivex.rxjava3.core.Observable.intervalRange(1, maxRecordSeconds + 1, 0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    if (activity != null && !activity.isFinishing()) {
                        // The Long tick is converted through its string form; ticks after the
                        // activity finishes are skipped, leaving recordSeconds at its last value.
                        recordSeconds = Integer.parseInt(seconds + "");
                        if (recordCallback != null) {
                            recordCallback.onProgress(recordSeconds, maxRecordSeconds);
                            // The current path is resent on every tick along with the progress.
                            recordCallback.onRecordFile(recordPath);
                        }
                    }
                });
    }

    /**
     * Deletes the file before stopping the recorder and leaves the timer running; release stops
     * the timer separately.
     */
    private void cancelRecording() {
        recording = false;
        FileUtils.delete(recordPath);
        // Cleared so the deleted recording's path is no longer reported.
        recordPath = "";
        if (recorder != null) {
            recorder.stop(1);
        }
    }

    private void stopRecordTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Unlike cancelRecording, keeps the MP3 at recordPath and recordSeconds as its length, ready
     * for uploadAudio.
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.stop(3);
        }
        recording = false;
        stopRecordTimer();
    }

    /**
     * Posts the file as the part named file; success needs a non-empty URL in the response, and
     * the length comes from recordSeconds rather than the file.
     */
    public void uploadAudio(final String audioPath) {
        Activity activity = ActivityUtils.getTopActivity();
        File file = new File(audioPath);
        com.zhouyou.http.request.BaseBodyRequest request = com.zhouyou.http.EasyHttp.post("v1/common/upload_audio_file");
        request.params("file", file, file.getName(), null);

        // The response is parsed as UploadAudioResult through a progress-dialog subscriber built
        // by RequestHelper for the top activity.
        Disposable disposable = ((com.zhouyou.http.request.PostRequest) request).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadAudioResult>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onSuccess(UploadAudioResult response) {
                // A response with an empty URL produces neither a callback nor a toast.
                if (!TextUtils.isEmpty(response.getUrl())) {
                    RichAudioBean richAudioBean = new RichAudioBean();
                    richAudioBean.setAudioPath(audioPath);
                    richAudioBean.setAudioUrl(response.getUrl());
                    richAudioBean.setSecond(recordSeconds);
                    if (audioCallback != null) {
                        audioCallback.onSuccess(richAudioBean);
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException throwable) {
                super.onError(throwable);
                // Failures surface only as this toast, since AudioUploadCallback has no failure
                // method.
                ToastUtils.showShort("上传失败");
            }
        });
        // Tracked so release can dispose an upload still in flight.
        disposables.add(disposable);
    }

    // ==================== 文件上传功能 ====================

    public void uploadFile(final FileListBean fileListBean) {
        // On entry fileListBean's url must hold a local path; on success the same object is
        // mutated to hold the remote URL and local size, then returned.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        File file = new File(fileListBean.getUrl());
        com.zhouyou.http.request.BaseBodyRequest request = com.zhouyou.http.EasyHttp.post("v1/common/upload_file");
        request.params("file", file, file.getName(), null);
        fileUploadDisposable = ((com.zhouyou.http.request.PostRequest) request).execute(new com.zhouyou.http.callback.ProgressDialogCallBack<java.util.List<FileListBean>>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onSuccess(java.util.List<FileListBean> response) {
                // Only the first returned entry is used; a null or empty list, or no callback,
                // leaves the bean unchanged.
                if (response != null && response.size() > 0 && fileCallback != null) {
                    // The size must be read before setUrl replaces the local path with the remote
                    // URL.
                    long fileSize = (long) FileSizeUtils.getFileSize(fileListBean.getUrl(), 1);
                    fileListBean.setFileSize(fileSize);
                    fileListBean.setUrl(response.get(0).getUrl());
                    fileCallback.onSuccess(fileListBean);
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException throwable) {
                super.onError(throwable);
                if (fileCallback != null) {
                    fileCallback.onFail();
                }
            }
        });
        disposables.add(fileUploadDisposable);
    }

    // ==================== 图片上传功能 ====================

    public void uploadImages(final java.util.List<LocalMedia> imageFiles) {
        // Sends all images in a single multipart request and gets back one URL list.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        com.zhouyou.http.request.PostRequest postRequest = com.zhouyou.http.EasyHttp.post("v1/common/upload_image_file");
        for (int i = 0; i < imageFiles.size(); i++) {
            String compressPath = imageFiles.get(i).getCompressPath();
            String realPath = imageFiles.get(i).getRealPath();
            File file = new File(TextUtils.isEmpty(compressPath) ? realPath : compressPath);
            // Part names are file0, file1 and so on, and each part uses the compressed copy when
            // present, otherwise the real path.
            postRequest.params("file" + i, file, file.getName(), null);
        }

        imageUploadDisposable = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadPicResult>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onSuccess(UploadPicResult response) {
                // URLs are paired with inputs by position, while the bean's path, size and
                // dimensions come from getPath rather than the file that was sent.
                java.util.List<String> urlList = response.getUrls();
                java.util.List<RichImageBean> list = new java.util.ArrayList<>();
                // Any non-null list is delivered, even an empty one; a null list delivers nothing.
                if (urlList != null && urlList.size() >= 0) {
                    for (int i = 0; i < urlList.size(); i++) {
                        String path = imageFiles.get(i).getPath();
                        String url = response.getUrls().get(i);
                        int width = ImageSizeUtils.getImageWidth(path);
                        int height = ImageSizeUtils.getImageHeight(path);
                        RichImageBean imageBean = new RichImageBean();
                        imageBean.setImagePath(path);
                        imageBean.setImageUrl(url);
                        imageBean.setWidth(width);
                        imageBean.setHeight(height);
                        imageBean.setFileSize((long) FileSizeUtils.getFileSize(path, 1));
                        list.add(imageBean);
                    }
                    if (imageCallback != null) {
                        imageCallback.onSuccess(list);
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException throwable) {
                super.onError(throwable);
                // Shows a toast and then notifies the callback so the caller can restore its
                // state.
                ToastUtils.showShort("上传图片失败");
                if (imageCallback != null) {
                    imageCallback.onFail();
                }
            }
        });
        disposables.add(imageUploadDisposable);
    }

    // ==================== 视频处理公共方法 ====================

    public void loadVideo(String videoPath) {
        // An empty path is ignored; a cached path answers immediately through videoCallback with
        // no dialog, and any other path runs the full pipeline.
        if (TextUtils.isEmpty(videoPath))
            return;

        if (videoCache.containsKey(videoPath)) {
            RichVideoBean bean = videoCache.get(videoPath);
            if (videoCallback != null) {
                videoCallback.onSuccess(bean);
            }
        } else {
            processVideo(videoPath);
        }
    }

    // ==================== 编辑器内容填充 ====================

    public void fillEditor(HomeworkDetailResult detailResult, RichTextEditor richTextEditor) {
        // A segment runs from an opening brace to the next closing brace, so each stored item must
        // be a flat JSON object; each parsed segment becomes one editor item in order.
        try {
            String rawText = detailResult.getAnswer();
            Pattern pattern = Pattern.compile("\\{[^\\}]+\\}");
            Matcher matcher = pattern.matcher(rawText);
            // index grows for every matched segment, including unknown types; for text, unknown,
            // image, the items go to positions 0 and 2.
            int index = -1;
            while (matcher.find()) {
                index++;
                String json = rawText.substring(matcher.start(), matcher.end());
                HomeworkRichTextBean homeworkRichTextBean = GsonUtils.fromJson(json, HomeworkRichTextBean.class);

                // A null type throws here, and the catch ends filling at that segment while
                // keeping earlier inserts.
                if (homeworkRichTextBean.getType().equals("text")) {
                    richTextEditor.insertText(index, homeworkRichTextBean.getText());
                } else if (homeworkRichTextBean.getType().equals("image")) {
                    String imageUrl = homeworkRichTextBean.getUrl();
                    int width = homeworkRichTextBean.getWidth();
                    int height = homeworkRichTextBean.getHeight();
                    long fileSize = homeworkRichTextBean.getFileSize();
                    RichImageBean richImageBean = new RichImageBean();
                    // Restored items get an empty local path because only the remote URL is known.
                    richImageBean.setImagePath("");
                    richImageBean.setImageUrl(imageUrl);
                    richImageBean.setWidth(width);
                    richImageBean.setHeight(height);
                    richImageBean.setFileSize(fileSize);
                    richTextEditor.insertImage(index, richImageBean);
                } else if (homeworkRichTextBean.getType().equals("video")) {
                    String videoUrl = homeworkRichTextBean.getPlayUrl();
                    // The cover is derived from the play URL with the same helper the upload uses,
                    // so restored and fresh videos match.
                    String coverUrl = ImageUrlUtils.withVideoSnapshot(videoUrl);
                    int width = homeworkRichTextBean.getWidth();
                    int height = homeworkRichTextBean.getHeight();
                    long fileSize = homeworkRichTextBean.getFileSize();
                    RichVideoBean richVideoBean = new RichVideoBean();
                    richVideoBean.setVideoPath("");
                    richVideoBean.setVideoUrl(videoUrl);
                    richVideoBean.setCoverUrl(coverUrl);
                    richVideoBean.setWidth(width);
                    richVideoBean.setHeight(height);
                    richVideoBean.setFileSize(fileSize);
                    richTextEditor.insertVideo(index, richVideoBean);
                } else if (homeworkRichTextBean.getType().equals("audio")) {
                    String audioUrl = homeworkRichTextBean.getAudioUrl();
                    int second = homeworkRichTextBean.getDuration();
                    RichAudioBean richAudioBean = new RichAudioBean();
                    richAudioBean.setAudioPath("");
                    richAudioBean.setAudioUrl(audioUrl);
                    richAudioBean.setSecond(second);
                    richTextEditor.insertAudio(index, richAudioBean);
                } else if (homeworkRichTextBean.getType().equals("file")) {
                    String url = homeworkRichTextBean.getUrl();
                    String name = homeworkRichTextBean.getName();
                    long fileSize = homeworkRichTextBean.getFileSize();
                    FileListBean fileListBean = new FileListBean();
                    fileListBean.setName(name);
                    fileListBean.setUrl(url);
                    // Type 1 marks an uploaded file, which carries a size.
                    fileListBean.setType(1);
                    fileListBean.setFileSize(fileSize);
                    richTextEditor.insertFile(index, fileListBean);
                } else if (homeworkRichTextBean.getType().equals("link")) {
                    String url = homeworkRichTextBean.getUrl();
                    String name = homeworkRichTextBean.getName();
                    FileListBean fileListBean = new FileListBean();
                    fileListBean.setName(name);
                    fileListBean.setUrl(url);
                    // Type 2 marks a link, which carries only a name and URL.
                    fileListBean.setType(2);
                    richTextEditor.insertFile(index, fileListBean);
                }
            }
            // 清除提示文字
            if (richTextEditor.getViewAtLastIndex() != null && richTextEditor.getViewAtLastIndex() instanceof EditText) {
                ((EditText) richTextEditor.getViewAtLastIndex()).setHint("");
            }
        } catch (Exception e) {
            // Any parse or insert failure is only printed; the editor keeps whatever was inserted
            // before it.
            e.printStackTrace();
        }
    }

    // ==================== 录音权限 ====================

    public void requestRecordPermission() {
        // The top activity is cast to FragmentActivity, so this must be called while one is on
        // top.
        final FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
        PermissionRequester permissionRequester = new PermissionRequester(activity);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Recording starts only when every requested permission is granted; a denial does
                // nothing.
                startRecording(activity);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        permissionRequester.requestPermissions();
    }

    /**
     * 提取指定类型的富文本片段，按原文拼接返回
     */
    public String extractTaggedSegments(String input) {
        // The pattern allows one level of nested braces, for example {a{b}c}; only segments whose
        // type equals the fixed tag are concatenated in source order.
        String result = "";
        try {
            String regex = "\\{[^\\{\\}]*(\\{[^\\{\\}]*\\}[^\\{\\}]*)*[^\\{\\}]*\\}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                String json = input.substring(matcher.start(), matcher.end());
                HomeworkRichTextBean homeworkRichTextBean = GsonUtils.fromJson(json, HomeworkRichTextBean.class);
                if (homeworkRichTextBean.getType().equals("lexueyuan")) {
                    result += json;
                }
            }
        } catch (Exception e) {
            // A parse failure ends the scan but returns the segments already collected.
            e.printStackTrace();
        }
        return result;
    }

    // ==================== 状态getter ====================

    public boolean isRecording() {
        return recording;
    }

    // ==================== 设置回调 ====================

    public void setAudioCallback(AudioUploadCallback callback) {
        this.audioCallback = callback;
    }

    public void setFileCallback(FileUploadCallback callback) {
        this.fileCallback = callback;
    }

    public void setImageCallback(ImageUploadCallback callback) {
        this.imageCallback = callback;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.recordCallback = callback;
    }

    public void setVideoCallback(VideoUploadCallback callback) {
        this.videoCallback = callback;
    }

    // ==================== 生命周期 ====================

    public void release() {
        // cancelRecording deletes recordPath, so the last recorded file is removed here even if
        // stopRecording kept it earlier.
        cancelRecording();
        stopRecordTimer();
        if (disposables != null) {
            // Disposes every tracked HTTP upload; the composite stays disposed afterward.
            disposables.dispose();
        }
        if (ossTask != null && (!ossTask.isCanceled())) {
            ossTask.cancel();
        }
        // Clears the listener on the shared RxFFmpeg instance.
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }

    // ==================== 回调接口 ====================

    public interface VideoUploadCallback {
        /**
         * Fires for a fresh upload and for a cache hit in loadVideo.
         */
        void onSuccess(RichVideoBean richVideoBean);

        void onFail();
    }

    public interface ImageUploadCallback {
        void onSuccess(java.util.List<RichImageBean> list);

        void onFail();
    }

    /**
     * Has no failure method; audio upload errors reach the user only through a toast.
     */
    public interface AudioUploadCallback {
        void onSuccess(RichAudioBean richAudioBean);
    }

    public interface FileUploadCallback {
        void onSuccess(FileListBean fileListBean);

        void onFail();
    }

    public interface RecordCallback {
        /**
         * Receives the tick value and the 600-second maximum once per second.
         */
        void onProgress(int current, int max);

        /**
         * Receives the same current path on every tick.
         */
        void onRecordFile(String path);
    }

}
