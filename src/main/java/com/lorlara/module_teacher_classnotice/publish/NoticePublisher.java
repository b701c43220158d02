/*
 * Publishes a class notice as a chain of callbacks. startPublish splits the picked media into
 * video and image paths and filters the attachment map. Videos then go one by one to OSS,
 * compressed with FFmpeg first when needed, then images one by one over HTTP, then all attachments
 * in one multipart request. Last comes the create request, whose HTML body is built from the
 * uploaded URLs. Each step starts the next one from its success callback, so a failure stops the
 * chain. Counters and the path-to-URL maps are state shared on one lazily created instance, which
 * release() tears down.
 */
package com.lorlara.module_teacher_classnotice.publish;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_teacher_classnotice.api.request.ClassNoticeCreateRequest;
import com.lorlara.module_teacher_classnotice.bean.event.RefreshClassNoticeListEvent;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级通知发布管理器
 */
public class NoticePublisher {
    /**
     * Held until release() sets it back to null, so the next getInstance() call builds a fresh
     * publisher.
     */
    private static NoticePublisher instance;

    /**
     * The caller's draft. Its title, class ids and sign flag are copied into the final request,
     * and its content text is escaped and wrapped as the first HTML block.
     */
    private ClassNoticeCreateRequest createRequest;

    /**
     * Handler() binds to the Looper of the thread that creates the instance. release() clears its
     * queue.
     */
    private Handler handler = new Handler();
    /**
     * Gathers the HTTP subscriptions so that release() can dispose of them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The picked media, which startPublish splits by file suffix into image paths and video paths.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    /**
     * Package-private so that UploadCancelListener can cancel the running video upload.
     */
    OSSAsyncTask ossUploadTask;

    /**
     * Created by showUploadDialog on the UI thread and reused by later publishes of the same
     * instance.
     */
    VideoUploadDialog uploadDialog;

    /**
     * 保存图片上传的请求订阅对象
     */
    io.reactivex.rxjava3.disposables.Disposable uploadImageDisposable;

    /**
     * 保存文件上传的请求订阅对象
     */
    io.reactivex.rxjava3.disposables.Disposable uploadFileDisposable;

    /**
     * 保存创建通知请求的订阅对象
     */
    private io.reactivex.rxjava3.disposables.Disposable createDisposable;

    /**
     * 保存本地图片路径的集合
     */
    private List<String> localImagePaths = new ArrayList<>();
    /**
     * 需要上传图片总数
     */
    private int imageCount = 0;
    /**
     * 用于循环上传图片的角标
     */
    private int imageIndex = 0;

    /**
     * 保存已经上传的图片url
     */
    private LinkedHashMap<String, String> uploadedImageUrls = new LinkedHashMap<>();

    /**
     * 保存本地视频路径的集合
     */
    private List<String> localVideoPaths = new ArrayList<>();
    /**
     * 需要上传视频总数
     */
    private int videoCount = 0;
    /**
     * 需要上传视频的角标
     */
    private int videoIndex = 0;

    /**
     * 保存已上传的视频文件路径集合
     */
    private LinkedHashMap<String, String> uploadedVideoKeys = new LinkedHashMap<>();

    /**
     * 保存需要上传的附件
     */
    private List<FileListBean> documentList = new ArrayList<>();
    /**
     * 需要上传文件的总数
     */
    private int documentCount = 0;
    /**
     * 用于循环上传文件的角标
     */
    private int documentIndex = 0;
    /**
     * 保存附件及其上传状态
     */
    private LinkedHashMap<FileListBean, Boolean> documentStatus = new LinkedHashMap<>();


    /**
     * Only BaseActivity offers hideLoadingDialog, so any other top activity is left unchanged.
     */
    private void hideLoading() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    /**
     * Runs after each video, whether it was just uploaded or already had a key. The last video
     * hands over to the image phase; otherwise the index advances and the next video starts. For
     * example, with videoCount 3, indices 0 and 1 advance and index 2 starts uploadImages.
     */
    private void onVideoUploadDone(boolean isLast) {
        if (isLast) {
            uploadImages();
        } else {
            videoIndex++;
            if (uploadDialog != null) {
                uploadDialog.setProgressWithText(0);

                Activity activity = ActivityUtils.getTopActivity();
                // The text is set on the UI thread because this can run from an upload callback.
                // It shows the 1-based number of the next video: after index 0 finishes,
                // videoIndex is 1 and the text reads 2 of 3.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadDialog.setMessage(activity.getString(
                                R.string.video_uploading_text2,
                                String.valueOf(videoIndex + 1),
                                String.valueOf(videoCount)));
                    }
                });
            }
            uploadNextVideo();
        }
    }

    /**
     * The final step. It builds a fresh request from the draft plus the HTML made from the
     * uploaded URLs, and posts it as JSON in a single "data" form field. On success it stores the
     * chosen class ids in shared preferences, logs an analytics event, closes the dialog, posts a
     * refresh event for the list and navigates to the list screen.
     */
    private void submitNotice() {
        Activity activity = ActivityUtils.getTopActivity();

        ClassNoticeCreateRequest request = new ClassNoticeCreateRequest();
        // 班级通知标题
        request.setName(createRequest.getName());
        // 班级通知富文本编辑内容
        request.setContentNew(buildContent());

        // 接收通知的班级id集合
        request.setClassIds(createRequest.getClassIds());
        // 是否需要确认
        request.setNeedSign(createRequest.getNeedSign());

        // 将文件内容附加到post参数
        List<FileListBean> uploadList = new ArrayList<>(documentStatus.keySet());
        // Every key of documentStatus is sent, including entries that filterDocuments left out.
        // Entries that were uploaded now carry the server URL set in uploadDocuments.
        request.setUploadList(uploadList);

        PostRequest disposable = com.zhouyou.http.EasyHttp.post("app/teacher/v1/class_notice/create");
        disposable.baseUrl(AppConfig.vschoolBaseUrl);
        disposable.params("data", GsonUtils.toJson(request));
        // The callback wraps a subscriber created for the top activity. On error the upload dialog
        // is also closed, so the user is not left looking at it.
        createDisposable = disposable.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(activity)) {
            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                super.onError(error);
                dismissUploadDialog();
            }

            @Override
            public void onSuccess(Object response) {
                SPUtils.getInstance("sp_user_status")
                        .put("MESSAGE_SCHOOL_LATEST_CLASS_ID", GsonUtils.toJson(NoticePublisher.this.createRequest.getClassIds()));

                AnalyticsUtils.trackEvent(activity, "ClassNotice_Create");
                // 关闭对话框
                dismissUploadDialog();

                ToastUtils.showShort(R.string.school_message_send_success_toast);
                // 发送刷新列表事件
                EventBus.getDefault().post(new RefreshClassNoticeListEvent());
                // 返回列表
                Router.navigate("/teacher_classnotice/ClassNoticeListActivity");
            }
        });
        // Added so that release() can dispose of the request if it is still pending.
        disposables.add(createDisposable);
        GsonUtils.toJson(request);
    }

    /**
     * Counts one more attachment as done and updates the bar and the "n of total" text. For
     * example, with 3 attachments the second call shows 2 of 3. It reads uploadDialog without a
     * null check, so callers check it first or rely on it existing.
     */
    private void advanceDocumentProgress() {
        documentIndex++;
        uploadDialog.updateProgress(documentIndex);
        uploadDialog.setMessage(Utils.getApp().getString(R.string.document_uploading_text,
                String.valueOf(documentIndex),
                String.valueOf(documentCount)));
    }

    /**
     * Shows the progress dialog on the UI thread. If there is no top activity, nothing is shown
     * and uploadDialog keeps its previous value, which may be null. The cancel listener is
     * attached again on every call.
     */
    private void showUploadDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null)
            return;

        activity.runOnUiThread(() -> {
            if (uploadDialog == null) {
                uploadDialog = new VideoUploadDialog(activity);
            }

            // 设置进度对话框取消事件
            uploadDialog.setOnCancelClickListener(new UploadCancelListener(NoticePublisher.this));
            uploadDialog.show();
            uploadDialog.setColor(ColorUtils.getColor(R.color.blue_FF4787FF));
            // Starts on a 0–100 scale for video percentages. The image and attachment phases reset
            // the total to their own item counts.
            uploadDialog.setTotalProgress(100);
        });
    }

    /**
     * Sends all filtered attachments in one multipart POST, each under the key "file" plus its
     * list index. The bar advances as each part finishes writing. On success, the returned files
     * are matched to map entries, which take the server URL, and then the notice is submitted.
     */
    private void uploadDocuments() {
        if (uploadDialog != null) {
            uploadDialog.setTotalProgress(documentCount);
            uploadDialog.updateProgress(0);
        }

        PostRequest disposable = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_file");
        disposable.baseUrl(AppConfig.vschoolBaseUrl);

        for (int i = 0; i < documentList.size(); i++) {
            String uri = documentList.get(i).getUrl();
            // Entries whose URL this check reports as local are counted as done at once and are
            // not added to the request.
            if (ImageUtils.isLocalPath(uri)) {
                advanceDocumentProgress();
                continue;
            }
            final File file = new File(uri);
            disposable.params("file" + i, file, file.getName(), new com.zhouyou.http.body.ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    // Progress callbacks arrive off the UI thread. Only a part's done signal
                    // advances the count, so the bar moves once per file.
                    ThreadUtils.runOnUiThread(() -> {
                        if (uploadDialog != null) {
                            if (done) {
                                advanceDocumentProgress();
                            }
                        }
                    });
                }
            });

        }
        // onError closes the dialog and tells the user; the notice is not submitted.
        uploadFileDisposable = disposable.execute(new SimpleCallBack<List<FileListBean>>() {
            @Override
            public void onSuccess(List<FileListBean> datas) {
                if (datas != null && datas.size() > 0) {
                    // Matching is by file name only, and the inner loop stops at the first
                    // returned file with that name. Two entries that share a name both receive
                    // that first file's URL.
                    for (Map.Entry<FileListBean, Boolean> entry : documentStatus.entrySet()) {
                        for (FileListBean file : datas) {
                            if (entry.getKey().getName().equals(file.getName())) {
                                entry.getKey().setUrl(file.getUrl());
                                entry.setValue(false);
                                break;
                            }
                        }
                    }
                }

                submitNotice();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException error) {
                ToastUtils.showShort("上传过程出现问题，请重新上传");
                dismissUploadDialog();
            }
        });
        disposables.add(uploadFileDisposable);
    }

    /**
     * Uploads the image at imageIndex, and onImageUploaded calls back here until every image is
     * handled, then finishUploads runs. With no images it goes straight to finishUploads.
     */
    private void uploadImages() {
        if (imageCount == 0) {
            finishUploads();
            return;
        }

        if (uploadDialog != null) {
            uploadDialog.setTotalProgress(imageCount);
            // The bar shows the 1-based number of the image being sent, for example 1 of 4 for
            // index 0.
            uploadDialog.updateProgress(imageIndex + 1);
            uploadDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text,
                    String.valueOf(imageIndex + 1),
                    String.valueOf(imageCount)));
        }

        // 获取将要上传的图片
        String path = localImagePaths.get(imageIndex);
        // 记录已上传的图片，避免再次上传
        if (uploadedImageUrls.containsKey(path)) {
            // A path that already has a URL is not sent again; the chain just moves on to the next
            // index.
            onImageUploaded();
            return;
        }

        final File file = new File(path);
        PostRequest disposable = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_image_file");
        disposable.baseUrl(AppConfig.vschoolBaseUrl);
        disposable.params("file", file, file.getName(), null);

        uploadImageDisposable = disposable.execute(new SimpleCallBack<UploadPicResult>() {
            @Override
            public void onSuccess(UploadPicResult data) {
                if (null != data) {
                    if (TextUtils.isEmpty(data.getUrls().get(0))) {
                        return;
                    }

                    // Only the first returned URL is kept. It is keyed by local path so that
                    // buildContent can look it up in the order the images were picked.
                    String uri = data.getUrls().get(0);
                    uploadedImageUrls.put(path, uri);
                    onImageUploaded();
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                ToastUtils.showShort("上传过程出现问题，请重新上传");
            }
        });
        disposables.add(uploadImageDisposable);
    }

    /**
     * thumbnailPath (the compressed file, when there is one) is uploaded instead of originPath,
     * and it also decides the object name, through its file extension.
     */
    private void uploadVideo(String originPath, String thumbnailPath) {
        uploadDialog.setProgressWithText(0);
        uploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));

        // The object goes into this directory and is named after the uploaded file's name.
        String compressBucket = ImageUrlUtils.familySchoolVideoDir();

        String destination = TextUtils.isEmpty(thumbnailPath) ? originPath : thumbnailPath;
        String destName = FileUtils.getFileName(destination);
        ossUploadTask = MeishaFileUploader.getInstance().
                uploadFile(ActivityUtils.getTopActivity(), compressBucket, destination, destName,
                        new MeishaFileUploadListener() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
                                if (uploadDialog != null) {
                                    uploadDialog.setProgressWithText((int) percent);
                                }
                            }

                            @Override
                            public void onUploadFail(PutObjectRequest request, String errorMessage) {
                                // On failure the dialog closes and the chain stops here, so no
                                // notice is created.
                                ToastUtils.showShort("视频上传失败");
                                if (uploadDialog != null) {
                                    uploadDialog.dismiss();
                                }
                            }

                            @Override
                            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                                // The key is stored under the original path, even when a
                                // compressed file was sent, because buildContent and
                                // uploadNextVideo look videos up by that path.
                                uploadedVideoKeys.put(originPath, request.getObjectKey());

                                // Worked out from videoIndex when the callback runs. For example,
                                // videoIndex 1 with videoCount 2 gives true.
                                boolean isLast = (videoIndex == videoCount - 1);
                                onVideoUploadDone(isLast);
                            }
                        });
    }

    /**
     * Handles the video at videoIndex. A video that already has a key skips straight to
     * onVideoUploadDone. Otherwise it is compressed first when FfmpegUtils says so, or uploaded as
     * it is.
     */
    private void uploadNextVideo() {
        String videoPath = localVideoPaths.get(videoIndex);
        final String videoKey = uploadedVideoKeys.get(videoPath);

        boolean isLast = (videoIndex == videoCount - 1);
        if (TextUtils.isEmpty(videoKey)) {
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));

            boolean needCompress = FfmpegUtils.needsCompression(videoPath);
            if (needCompress) {
                compressVideo(videoPath);
            } else {
                // Passing the same path twice uploads the original file.
                uploadVideo(videoPath, videoPath);
            }
        } else {
            onVideoUploadDone(isLast);
        }
    }

    /**
     * For example, with imageCount 2: after index 0 the index becomes 1 and the next upload
     * starts; after index 1 it reaches 2 and the chain moves on.
     */
    private void onImageUploaded() {
        imageIndex++;
        if (imageIndex == imageCount) {
            finishUploads();
        } else {
            uploadImages();
        }
    }

    /**
     * Skips the multipart request when no attachment passed filterDocuments.
     */
    private void finishUploads() {
        if (documentCount == 0) {
            submitNotice();
        } else {
            uploadDocuments();
        }
    }

    /**
     * Transcodes into a new mp4 named after the current time in seconds, then uploads that file
     * under the original path's key. If FFmpeg fails, the original file is uploaded instead. A
     * cancel deletes the partial output and does not go on to an upload.
     */
    private void compressVideo(String inputPath) {
        uploadDialog.setMessage(Utils.getApp().getString(R.string.video_compressing_text));

        String outputPath = String.format("%s/%s.mp4", StoragePaths.EXTERNAL_VIDEO_DIR, TimeUtils.currentTimeSeconds());
        String[] command = FfmpegUtils.buildTranscodeCommand(inputPath, outputPath);

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        uploadVideo(inputPath, outputPath);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort("压缩出现错误");
                        uploadVideo(inputPath, inputPath);
                    }

                    @Override
                    public void onProgress(int progress, long processedTime) {
                        // FFmpeg progress reuses the same percentage bar as the upload that
                        // follows.
                        uploadDialog.setProgressWithText(progress);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));

                        FileUtils.delete(outputPath);
                    }
                });
    }

    /**
     * Builds the notice HTML in three parts: the escaped text first, then one image block per
     * picked image, then one video block per video. Images and videos each keep their picked
     * order, found by looking up the local paths in the uploaded-URL maps. Each stored URL or key
     * goes through toCdnUrl before it is inserted.
     */
    private String buildContent() {
        //构建文本
        String content = HtmlBuilder.buildTextHtml(createRequest.getContentNew());

        // 将图片拼接到content上
        List<String> images = new ArrayList<>();
        for (int i = 0; i < localImagePaths.size(); i++) {
            String path = localImagePaths.get(i);
            String uri = uploadedImageUrls.get(path);

            images.add(uri);
        }
        for (int i = 0; i < images.size(); i++) {
            String imgUrl = ImageUrlUtils.toCdnUrl(images.get(i));
            content += HtmlBuilder.buildImageHtml(imgUrl);
        }

        // 把视频追加到content后面
        List<String> videos = new ArrayList<>();
        for (int i = 0; i < localVideoPaths.size(); i++) {
            String path = localVideoPaths.get(i);
            String key = uploadedVideoKeys.get(path);

            videos.add(key);
        }
        for (int i = 0; i < videos.size(); i++) {
            String videoKey = videos.get(i);

            String videoUrl = ImageUrlUtils.toCdnUrl(videoKey);
            // The cover is the same video URL with an OSS video snapshot processing query
            // appended, so no separate cover image is uploaded.
            String coverUrl = videoUrl + "?x-oss-process=video/snapshot,t_1000,f_png,ar_auto";

            content += HtmlBuilder.buildVideoHtml(coverUrl, videoUrl);
        }

        return content;
    }

    /**
     * 获取本类实例
     */
    public static NoticePublisher getInstance() {
        // Created on first use and kept until release() clears it.
        if (instance == null) {
            synchronized (NoticePublisher.class) {
                instance = new NoticePublisher();
            }
        }

        return instance;
    }

    /**
     * Keeps only entries of type 1, in map order. These are the ones uploadDocuments sends and
     * counts.
     */
    private List<FileListBean> filterDocuments() {
        List<FileListBean> result = new ArrayList<>();
        for (Map.Entry<FileListBean, Boolean> entry : documentStatus.entrySet()) {
            FileListBean bean = entry.getKey();
            if (bean.getType() == 1) {
                result.add(bean);

                String uri = bean.getUrl();
                String network = "---------------------" + uri;
            }
        }
        return result;
    }

    private List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            // Uses the compressed path when there is one and falls back to the real path. Only
            // paths with an image suffix are kept.
            String path = mediaList.get(i).getCompressPath();
            String realPath = mediaList.get(i).getRealPath();
            path = TextUtils.isEmpty(path) ? realPath : path;

            String type = PictureMimeType.getLastImgType(path);
            if (PictureMimeType.isSuffixOfImage(type)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Anything whose real-path suffix is not an image suffix counts as a video, so this list and
     * getImagePaths split mediaList between them. Videos use only the real path.
     */
    private List<String> getVideoPaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            String path = mediaList.get(i).getRealPath();

            String type = PictureMimeType.getLastImgType(path);
            if (!PictureMimeType.isSuffixOfImage(type)) {
                paths.add(path);
            }
        }
        return paths;
    }

    private void dismissUploadDialog() {
        // Closes both the activity's loading dialog and the upload dialog, either of which may be
        // absent.
        this.hideLoading();

        if (uploadDialog != null)
            uploadDialog.dismiss();
    }

    /**
     * 释放内存
     */
    public void release() {
        // Stops the running OSS upload, if there is one, before the FFmpeg listener is detached
        // and the HTTP subscriptions are disposed.
        if (ossUploadTask != null && !ossUploadTask.isCanceled()) {
            ossUploadTask.cancel();
        }

        RxFFmpegInvoke.getInstance().setFFmpegListener(null);

        dismissUploadDialog();

        if (disposables != null) {
            // Once disposed, a CompositeDisposable disposes anything added to it later. That is
            // why the instance is dropped at the end and getInstance() builds a new one.
            disposables.dispose();
        }

        // Clearing the maps makes a later publish upload everything again. documentStatus is the
        // caller's own map, assigned in startPublish, so the caller's map is emptied too.
        documentStatus.clear();
        uploadedImageUrls.clear();
        uploadedVideoKeys.clear();

        handler.removeCallbacksAndMessages(null);

        instance = null;
    }

    /**
     * 开始在线发布班级通知
     */
    public void startPublish(List<LocalMedia> mList, LinkedHashMap<FileListBean, Boolean> docList, ClassNoticeCreateRequest request) {
        // 保存需要上传的班级通知
        createRequest = request;

        // 保存需要上传的图片和视频
        mediaList = mList;

        // 保存需要上传的文件
        documentStatus = docList;

        /**
         * 所有视频、图片和文件的上传都是异步执行的，但后台通知应该在最后一个视频和图片和附件都上传成功后再上传。
         */
        // 初始化需要上传的视频列表和上传的当前视频位置
        videoIndex = 0;
        // Indices and counts are reset on each publish, and the lists are refilled in place.
        localVideoPaths.clear();
        localVideoPaths.addAll(getVideoPaths());
        videoCount = localVideoPaths.size();

        // 初始化需要上传的图片列表和上传的当前图片位置
        imageIndex = 0;
        localImagePaths.clear();
        localImagePaths.addAll(getImagePaths());
        imageCount = localImagePaths.size();

        // 初始化需要上传的文件列表和上传的当前文件位置
        documentIndex = 0;
        documentList.clear();
        // documentCount counts only the filtered attachments, while submitNotice sends every key
        // in documentStatus.
        documentList.addAll(filterDocuments());
        documentCount = documentList.size();

        showUploadDialog();

        // The chain runs videos, then images, then attachments, then the submit. With no videos
        // the image phase starts directly, and with no images that phase falls straight through as
        // well.
        if (videoCount == 0) {
            uploadImages();
        } else {
            uploadNextVideo();
        }
    }
}
