/*
 * Uploads a homework request's local resources and then submits it, as one callback-driven chain:
 * videos one by one, compressed with FFmpeg when needed and sent through MeishaFileUploader, then
 * images one by one over HTTP, then all documents in a single multipart request, then the create,
 * edit or draft call. Each successful upload rewrites the matching resource entry in the request,
 * so the serialized JSON carries uploaded URLs or keys instead of local paths. The counters and
 * indices for each stage are reset by startSubmit, which must run first. release cancels pending
 * work and drops the static instance. A progress dialog is shown during uploads and closed before
 * the final request.
 */
package com.lorlara.module_teacher_homework.create;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.event.RefreshCourseHomeworkListEvent;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.request.HomeworkCreateRequest;
import com.lorlara.module_teacher_homework.api.result.HomeworkCreateResult;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkBatchDetailEvent;
import com.lorlara.module_homework.bean.event.RefreshHomeworkDetailEvent;
import com.lorlara.module_teacher_homework.bean.event.RefreshHomeworkListEvent;
import com.lorlara.module_teacher_homework.ui.activity.HomeworkListActivity;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HomeworkSubmitManager {
    private VideoUploadDialog uploadDialog;
    private HomeworkCreateRequest request;
    private Disposable imageUploadTask;
    private OSSAsyncTask videoUploadTask;
    private Disposable fileUploadTask;
    private Disposable submitTask;
    /**
     * Only touched by release, which removes all of its pending callbacks.
     */
    private Handler handler = new android.os.Handler();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<HomeworkResourceBean> resourceList = new ArrayList<>();
    /**
     * Local paths still to upload for each resource kind; startSubmit replaces these with fresh
     * lists, and each index below walks its list from 0 up to the matching count.
     */
    private List<String> videoPaths = new ArrayList<>(), imagePaths = new ArrayList<>(), filePaths = new ArrayList<>();
    private int imageCount = 0;
    private int imageIndex = 0;
    private int videoIndex = 0;
    private int videoCount = 0;
    private int fileCount = 0;
    private int fileIndex = 0;
    private boolean isDraft = false;
    private boolean isEdit = false;
    private static HomeworkSubmitManager instance;
    /**
     * Keyed by local path; a path found here is skipped without uploading, and release clears both
     * maps.
     */
    private LinkedHashMap<String, String> uploadedImageUrls = new LinkedHashMap<>();
    private LinkedHashMap<String, String> uploadedVideoUrls = new LinkedHashMap<>();
    private ShareDialog shareDialog;
    /**
     * Set by the share dialog's two button listeners; they decide whether the dismiss listener or
     * dismissShareDialog does the list refresh and navigation.
     */
    private boolean shareConfirmClicked = false;
    private boolean shareCancelClicked = false;

    /**
     * Creates the instance whenever the field is null; release sets it back to null, so the next
     * call gets a new manager with a CompositeDisposable that is not yet disposed.
     */
    public static HomeworkSubmitManager getInstance() {
        if (instance == null) {
            synchronized (HomeworkSubmitManager.class) {
                instance = new HomeworkSubmitManager();
            }
        }
        return instance;
    }

    /**
     * Entry point of the chain. It copies the request's resources, gathers local paths per type,
     * shows the dialog and starts with videos, or with images when there are none. Images then
     * fall through to files and finally to submission. Example: two videos and no images or files
     * give counts 2, 0 and 0, so the chain runs video 0, then video 1, then goes straight to
     * submitHomework.
     */
    public void startSubmit(boolean isDraft, HomeworkCreateRequest request) {
        this.isDraft = isDraft;
        this.request = request;
        resourceList.clear();
        resourceList.addAll(request.getResourceList());
        videoIndex = 0;
        videoPaths.clear();
        videoPaths = collectVideoPaths();
        videoCount = videoPaths.size();
        imageIndex = 0;
        imagePaths.clear();
        imagePaths = collectImagePaths();
        imageCount = imagePaths.size();
        fileIndex = 0;
        filePaths.clear();
        filePaths = collectFilePaths();
        fileCount = filePaths.size();
        showUploadDialog();
        if (videoCount == 0) {
            uploadNextImage();
        } else {
            uploadNextVideo();
        }
    }

    /**
     * Marks the manager as editing, so submitHomework takes the edit or batch-edit path instead of
     * create or draft; isDraft is forced to false.
     */
    public void startEditHomework(HomeworkCreateRequest request) {
        isEdit = true;
        startSubmit(false, request);
    }

    /**
     * 从资源列表中收集需要上传的视频文件路径（未压缩前的原始路径）
     */
    private List<String> collectVideoPaths() {
        // Entries whose URL is not an existing local file, such as ones already pointing to a
        // server, are left out and keep their URL in the request.
        List<String> videoPaths = new ArrayList<>();
        // 遍历资源列表，收集本地视频文件路径
        for (int i = 0; i < resourceList.size(); i++) {
            // 获取资源 URL/路径
            String resourceUrl = resourceList.get(i).getResourceUrl();

            // 只处理资源类型为视频(3)且通过路径检查的项
            if (resourceList.get(i).getResourceType() == 3 && FileUtils.isFileExists(resourceUrl)) {
                // 添加到视频路径列表中
                videoPaths.add(resourceUrl);
            }
        }
        // 返回收集到的视频路径列表
        return videoPaths;
    }

    /**
     * 从资源列表中收集需要上传的图片文件路径
     */
    private List<String> collectImagePaths() {
        List<String> imagePaths = new ArrayList<>();
        // 遍历资源列表，收集本地图片文件路径
        for (int i = 0; i < resourceList.size(); i++) {
            // 获取资源 URL/路径
            String resourceUrl = resourceList.get(i).getResourceUrl();

            // 只处理资源类型为图片(5)且通过路径检查的项
            if (resourceList.get(i).getResourceType() == 5 && FileUtils.isFileExists(resourceUrl)) {
                // 添加到图片路径列表中
                imagePaths.add(resourceUrl);
            }
        }
        // 返回收集到的图片路径列表
        return imagePaths;
    }

    /**
     * 从资源列表中收集需要上传的文件路径
     */
    private List<String> collectFilePaths() {
        List<String> filePaths = new ArrayList<>();
        // Resource type 6 marks a document; as with videos (3) and images (5), only paths that
        // exist on disk are collected.
        for (int i = 0; i < resourceList.size(); i++) {
            String url = resourceList.get(i).getResourceUrl();
            if (resourceList.get(i).getResourceType() == 6 && FileUtils.isFileExists(url)) {
                filePaths.add(url);
            }
        }
        return filePaths;
    }

    /**
     * 释放所有资源，停止进行中的上传/请求等任务，并清空缓存的Url映射和弹窗引用
     */
    public void release() {
        // 取消进行中的视频上传
        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
            videoUploadTask.cancel();
        }

        // 释放弹窗引用并移除FFmpeg监听器，避免内存持有
        uploadDialog = null;
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);

        // 关闭弹窗
        dismissUploadDialog();

        // 取消图片/文件上传与提交的网络请求
        if (compositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything added to it later, so this object
            // cannot run another chain; clearing instance below makes getInstance build a new one.
            compositeDisposable.dispose();
        }

        uploadedImageUrls.clear();
        uploadedVideoUrls.clear();

        // 清空Handler回调
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    /**
     * Used after the multipart document upload, whose answer carries names rather than paths.
     * Every type-6 resource whose name equals resourceName gets resultUrl, so two documents with
     * the same name both get the same URL; entries with empty names are skipped.
     */
    private void replaceResourceUrlByName(String resourceName, String resultUrl) {
        for (int i = 0; i < request.getResourceList().size(); i++) {
            HomeworkResourceBean resourceBean = request.getResourceList().get(i);
            String name = resourceBean.getResourceName();
            if (TextUtils.isEmpty(name)) continue;
            if (name.equals(resourceName)) {
                if (resourceBean.getResourceType() == 6) {
                    // 找到匹配的资源项，更新其 URL 为上传后的结果 URL
                    request.getResourceList().get(i).setResourceUrl(resultUrl);
                }
            }
        }
    }

    /**
     * 根据文件路径在请求的资源列表中查找匹配的资源，并更新其 URL 为上传后的结果 URL
     */
    private void replaceResourceUrl(String originPath, String resultUrl) {
        // Matches by the local path the resource still holds, so the resource URL must not be
        // rewritten before this runs. Every entry with this path gets its id cleared and its URL
        // replaced.
        for (int i = 0; i < request.getResourceList().size(); i++) {
            HomeworkResourceBean resourceBean = request.getResourceList().get(i);
            String url = resourceBean.getResourceUrl();
            if (TextUtils.isEmpty(url)) continue;
            if (url.equals(originPath)) {
                // 找到匹配的资源项，更新其 URL 为上传后的结果 URL
                request.getResourceList().get(i).setResourceId("");
                request.getResourceList().get(i).setResourceUrl(resultUrl);
                // The expected type comes from ImageUtils.isImageFile on the path: 5 for an image,
                // otherwise 3. Example: a video path gives 3, so a type-3 resource at that path
                // loses its cover, while an entry of the other type keeps its cover.
                int type = ImageUtils.isImageFile(originPath) ? 5 : 3;
                if (resourceBean.getResourceType() == type) {
                    request.getResourceList().get(i).setResourceCover("");
                }
            }
        }
    }

    /* ==================== 内部上传逻辑 ==================== */

    private void uploadNextVideo() {
        // isLast is computed before any upload, so a video already in uploadedVideoUrls can
        // advance straight through handleVideoUploadResult.
        String videoOriginPath = videoPaths.get(videoIndex);
        String url = uploadedVideoUrls.get(videoOriginPath);
        // 如果该视频已有上传记录，则跳过上传
        boolean isLast = videoIndex == videoCount - 1;
        if (TextUtils.isEmpty(url)) {
            // The dialog is set to a 0–100 percent scale for this video;
            // FfmpegUtils.needsCompression decides whether to compress first or upload the
            // original as is.
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
            if (FfmpegUtils.needsCompression(videoOriginPath)) {
                compressVideo(videoOriginPath);
            } else {
                uploadVideoFile(videoOriginPath, videoOriginPath);
            }
        } else {
            handleVideoUploadResult(isLast);
        }
    }

    /**
     * 压缩视频
     */
    private void compressVideo(String originPath) {
        uploadDialog.setMessage(Utils.getApp().getString(R.string.video_compressing_text));
        // The compressed copy is written to the video cache dir, named after the current time in
        // seconds with an .mp4 suffix.
        final String _compressedPath = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] command = FfmpegUtils.buildTranscodeCommand(originPath, _compressedPath);

        // onError falls back to uploading the original and onFinish uploads the compressed copy.
        // onCancel only deletes the partial output and does not continue the chain.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onProgress(int _progress, long _progressTime) {
                uploadDialog.setProgressWithText(_progress);
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort("压缩出现错误");
                // 压缩失败时，直接使用原始视频上传
                uploadVideoFile(originPath, originPath);
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));
                FileUtils.delete(_compressedPath);
            }

            @Override
            public void onFinish() {
                // originPath is still passed so that replaceResourceUrl can find the resource,
                // which holds the original local path, not the compressed one.
                uploadVideoFile(originPath, _compressedPath);
            }
        });
    }


    /**
     * 上传视频
     */
    private void uploadVideoFile(String originPath, String uploadPath) {
        uploadDialog.setProgressWithText(0);
        uploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
        String bucketName = ImageUrlUtils.familySchoolVideoDir();
        // An empty uploadPath falls back to originPath. The object key is the uploaded file's
        // name, so a compressed video is stored under its timestamp name.
        String ossKey = FileUtils.getFileName(TextUtils.isEmpty(uploadPath) ? originPath : uploadPath);
        // The returned task is kept in videoUploadTask so that release and the dialog's cancel
        // button can stop it.
        videoUploadTask = MeishaFileUploader.getInstance().uploadFile(
                ActivityUtils.getTopActivity(), bucketName, TextUtils.isEmpty(uploadPath) ? originPath : uploadPath, ossKey,
                new MeishaFileUploadListener() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize, long progress) {
                        // progress is cast straight to int and used as the progress value on a
                        // 0–100 scale.
                        if (uploadDialog != null)
                            uploadDialog.setProgressWithText((int) progress);
                    }

                    @Override
                    public void onUploadFail(PutObjectRequest putObjectRequest, String errorMsg) {
                        // A failure ends the chain: the dialog closes and no later stage or
                        // submission runs.
                        ToastUtils.showShort("视频上传失败");
                        if (uploadDialog != null) uploadDialog.dismiss();
                    }

                    @Override
                    public void onUploadSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                        // 上传成功后，替换请求中的资源 URL 为上传后的结果 URL
                        replaceResourceUrl(originPath, putObjectRequest.getObjectKey());
                        // 判断是否是最后一个视频
                        boolean isLast = videoIndex == videoCount - 1;
                        handleVideoUploadResult(isLast);
                    }
                });
    }

    /**
     * 处理视频上传结果，更新 UI 和进度，并决定是否继续上传下一个视频或进入图片上传阶段
     */
    private void handleVideoUploadResult(boolean isLast) {
        // Example with videoCount 3: after index 0 succeeds, isLast is false, videoIndex becomes 1
        // and the message reads 2 of 3. After index 2 succeeds, isLast is true and images start.
        // The message is posted to the UI thread because this is called from upload callbacks.
        if (isLast) {
            uploadNextImage();
        } else {
            videoIndex++;
            if (uploadDialog != null) {
                uploadDialog.setProgressWithText(0);
                Activity _context = ActivityUtils.getTopActivity();
                _context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadDialog.setMessage(_context.getString(R.string.video_uploading_text2, String.valueOf(videoIndex + 1), String.valueOf(videoCount)));
                    }
                });
            }
            uploadNextVideo();
        }
    }

    private void uploadNextImage() {
        // With no images this forwards straight to files or submission; startSubmit also calls it
        // directly when there are no videos.
        if (imageCount == 0) {
            afterImagesUploaded();
            return;
        }

        if (uploadDialog != null) {
            // The dialog switches to a count scale: the total is imageCount and the progress is
            // the 1-based position. For example, 3 images show 1 of 3 while the first one uploads.
            uploadDialog.setTotalProgress(imageCount);
            uploadDialog.updateProgress(imageIndex + 1);
            uploadDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(imageIndex + 1), String.valueOf(imageCount)));
        }

        String imagePath = imagePaths.get(imageIndex);
        if (uploadedImageUrls.containsKey(imagePath)) {
            advanceImageUpload();
            return;
        }
        File file = new File(imagePath);
        com.zhouyou.http.request.PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_image_file");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        // Each image is sent as a single multipart field named file, with no progress callback.
        builder.params("file", file, file.getName(), null);
        imageUploadTask = builder.execute(new com.zhouyou.http.callback.SimpleCallBack<UploadPicResult>() {
            @Override
            public void onSuccess(UploadPicResult response) {
                // An empty answer returns without advancing, so the chain stops here and the
                // dialog stays open.
                if (response == null || TextUtils.isEmpty(response.getUrls().get(0))) {
                    return;
                }
                String resultUrl = response.getUrls().get(0);
                // The first returned URL replaces the local path before moving on, so the next
                // image is only sent after this one has been written into the request.
                replaceResourceUrl(imagePath, resultUrl);
                advanceImageUpload();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // On error only a toast is shown; the chain stops and the dialog stays open until
                // it is cancelled or released.
                ToastUtils.showShort("上传过程出现问题，请重新上传");
            }
        });
        compositeDisposable.add(imageUploadTask);
    }

    /**
     * 图片上传完成后，更新索引并决定下一步操作
     */
    private void advanceImageUpload() {
        // Example with imageCount 2: index 0 becomes 1 and the second image uploads; 1 becomes 2,
        // which equals the count, so the chain moves on to files or submission.
        imageIndex++;
        if (imageIndex == imageCount) {
            afterImagesUploaded();
        } else {
            uploadNextImage();
        }
    }

    /**
     * 所有图片上传完成后，决定下一步操作
     */
    private void afterImagesUploaded() {
        if (fileCount == 0) {
            submitHomework();
        } else {
            uploadFiles();
        }
    }

    private void uploadFiles() {
        if (uploadDialog != null) {
            uploadDialog.setTotalProgress(fileCount);
            uploadDialog.updateProgress(0);
        }
        // All documents go in one request as parts file0, file1 and so on, in filePaths order.
        com.zhouyou.http.request.PostRequest builder = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_file");
        builder.baseUrl(AppConfig.vschoolBaseUrl);
        for (int i = 0; i < filePaths.size(); i++) {
            String filePath = filePaths.get(i);
            File file = new File(filePath);
            builder.params("file" + i, file, file.getName(), new com.zhouyou.http.body.ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long progress, long total, boolean done) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadDialog != null && done) {
                                updateFileProgress();
                            }
                        }
                    });
                }
            });
        }
        fileUploadTask = builder.execute(new com.zhouyou.http.callback.SimpleCallBack<List<FileListBean>>() {
            @Override
            public void onSuccess(List<FileListBean> response) {
                // Each returned name is matched against resource names, not paths. A null or empty
                // list still goes on to submission, leaving the local paths in the request.
                if (response != null && response.size() > 0) {
                    for (FileListBean info : response) {
                        replaceResourceUrlByName(info.getName(), info.getUrl());
                    }
                }
                submitHomework();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                ToastUtils.showShort("上传过程出现问题，请重新上传");
                if (uploadDialog != null) uploadDialog.dismiss();
            }
        });
        compositeDisposable.add(fileUploadTask);
    }

    /**
     * Example with fileCount 3: each finished part raises fileIndex to 1, 2 and then 3, and the
     * message shows that many of 3. startSubmit resets fileIndex to 0.
     */
    private void updateFileProgress() {
        fileIndex++;
        uploadDialog.updateProgress(fileIndex);
        uploadDialog.setMessage(Utils.getApp().getString(R.string.document_uploading_text, String.valueOf(fileIndex), String.valueOf(fileCount)));
    }

    /**
     * Closes the upload dialog, then routes the request. Without edit mode: a non-draft is
     * created, a draft without a draftId is saved as new, and a draft with one is updated. In edit
     * mode: send type 4 in HomeworkCreateState only posts a batch-detail event without any
     * request, and any other type calls the edit endpoint.
     */
    private void submitHomework() {
        dismissUploadDialog();
        if (!isEdit) {
            if (!isDraft) {
                createHomework();
            } else {
                if (TextUtils.isEmpty(request.getDraftId())) {
                    saveDraft();
                } else {
                    editDraft();
                }
            }
        } else {
            if (HomeworkCreateState.getInstance().getSendType() == 4) {
                finishBatchEdit();
            } else {
                postEditHomework();
            }
        }
    }

    /**
     * 调用网络请求，上传作业数据到服务器，成功后进行相应的处理。
     */
    private void createHomework() {
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v2/homework/create");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        // The whole request, now holding uploaded URLs and keys, is serialized with Gson into one
        // form field named data; the edit and draft calls send the same shape.
        postRequest.params("data", new Gson().toJson(this.request));
        // ProgressDialogCallBack, given a subscriber built for the top activity, handles the
        // progress dialog; onError only delegates to it.
        submitTask = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<HomeworkCreateResult>(new RequestHelper().createSubscriber(ActivityUtils.getTopActivity())) {
            @Override
            public void onSuccess(HomeworkCreateResult response) {
                onCreateSuccess(response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        });
        compositeDisposable.add(submitTask);
    }

    /**
     * 执行发布作业的后续操作，包括发布刷新事件或显示分享对话框，并记录分析事件。
     */
    private void onCreateSuccess(HomeworkCreateResult result) {
        Activity activity = ActivityUtils.getTopActivity();
        // Send type 3 refreshes the course homework list and closes the page; every other type
        // shows the share dialog with the returned URL. The analytics event is tracked in both
        // cases.
        if (HomeworkCreateState.getInstance().getSendType() == 3) {
            EventBus.getDefault().post(new RefreshCourseHomeworkListEvent(true));
            activity.finish();
        } else {
            showShareDialog(result.getUrl());
        }
        AnalyticsUtils.trackEvent(activity, "Assignments_Create_Send");
    }

    /**
     * 显示分享对话框，允许用户分享作业链接。
     */
    private void showShareDialog(String homeworkUrl) {
        long currentTime = TimeUtils.currentTimeSeconds();
        String title = "";
        // The title depends on the language: non-English mode builds the month and day with
        // Chinese characters, and English uses a short date; both come from the current time.
        if (!LanguageUtils.isEnglishMode()
                ) {
            String month = TimeUtils.formatMonth(currentTime) + "月" + TimeUtils.formatDayOfMonth(currentTime) + "日作业";
            title = month;
        } else {
            title = "Assignments " + TimeUtils.formatShortDate(currentTime);
        }

        String subTitle = request.getTitle();
        Activity activity = ActivityUtils.getTopActivity();
        ShareDialog.Builder builder = new ShareDialog.Builder(activity);
        builder.setShareTip(activity.getString(R.string.homework_share_tip));
        builder.setCancelText(activity.getString(R.string.complete));
        builder.setHideBanner(false);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setDescription(subTitle);
        // A non-zero send time picks the setting-success tip; zero picks the share-success title.
        builder.setBannerTip(request.getSendTime() != 0 ? activity.getString(R.string.setting_success_toast) :activity.getString(R.string.share_success_title));
        builder.setResourceId(R.mipmap.ic_share_homework);
        builder.setShareUrl(UrlUtils.appendParams(homeworkUrl, false));
        builder.setBannerBitmap(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_share_homework_success));
        builder.setWechatListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareConfirmClicked = true;
            }
        });

        builder.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCancelClicked = true;
            }
        });

        shareDialog = builder.build();
        shareDialog.show();
        // If the dialog closes without either button being pressed, this refreshes the list and
        // opens it. When a button was pressed, dismissShareDialog does this instead, so only one
        // of the two paths opens the list.
        shareDialog.setOnDismissListener(dialog -> {
            if (!shareCancelClicked && !shareConfirmClicked) {
                EventBus.getDefault().post(new RefreshHomeworkListEvent());
                HomeworkListActivity.start(activity);
            }
        });
    }

    /**
     * 结束批量作业编辑流程，发布刷新事件并关闭当前页面。
     */
    private void finishBatchEdit() {
        Activity activity = ActivityUtils.getTopActivity();
        // The request object itself is passed in the event; no edit request is sent on this path.
        EventBus.getDefault().post(new RefreshHomeworkBatchDetailEvent(request));
        activity.finish();
    }

    /**
     * 执行编辑作业的HTTP请求，更新作业信息至服务器。
     */
    private void postEditHomework() {
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v2/homework/edit");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", new Gson().toJson(this.request));
        submitTask = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(ActivityUtils.getTopActivity())) {
            @Override
            public void onSuccess(Object response) {
                onEditSuccess();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        });
        compositeDisposable.add(submitTask);
    }

    /**
     * 发布刷新事件，关闭当前页面。
     */
    private void onEditSuccess() {
        Activity activity = ActivityUtils.getTopActivity();

        // Both the detail and list refresh events are posted before the top activity finishes.
        EventBus.getDefault().post(new RefreshHomeworkDetailEvent());
        EventBus.getDefault().post(new RefreshHomeworkListEvent());
        activity.finish();
    }

    private void saveDraft() {
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v2/homework/create_draft");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", new Gson().toJson(this.request));
        submitTask = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(ActivityUtils.getTopActivity())) {
            @Override
            public void onSuccess(Object response) {
                onDraftSaved();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        });
        compositeDisposable.add(submitTask);
    }

    /**
     * 保存草稿成功后，提示用户并刷新作业列表。
     */
    private void onDraftSaved() {
        Activity activity = ActivityUtils.getTopActivity();
        AnalyticsUtils.trackEvent(activity, "Assignments_Create_SaveDraft");
        ToastUtils.showShort(activity.getString(R.string.toast_draft_save_success));
        EventBus.getDefault().post(new RefreshHomeworkListEvent());
        // Unlike creation, no share dialog is shown; the list page opens right after the refresh
        // event.
        HomeworkListActivity.start(activity);
    }

    private void editDraft() {
        PostRequest postRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v2/homework/edit_draft");
        postRequest.baseUrl(AppConfig.vschoolBaseUrl);
        postRequest.params("data", new Gson().toJson(this.request));
        submitTask = postRequest.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(ActivityUtils.getTopActivity())) {
            @Override
            public void onSuccess(Object response) {
                onEditDraftSuccess();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                super.onError(e);
            }
        });
        compositeDisposable.add(submitTask);
    }

    /**
     * 编辑草稿成功后，刷新作业列表并打开作业列表页
     */
    private void onEditDraftSuccess() {
        Activity activity = ActivityUtils.getTopActivity();

        EventBus.getDefault().post(new RefreshHomeworkListEvent());
        HomeworkListActivity.start(activity);
    }

    /**
     * 显示上传对话框
     */
    private void showUploadDialog() {
        Activity context = ActivityUtils.getTopActivity();
        // Returns without a dialog when there is no top activity. Otherwise the dialog is created
        // and shown on the UI thread, and reused if it already exists.
        if (context == null) return;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog == null) {
                    uploadDialog = new VideoUploadDialog(context);
                }
                uploadDialog.setClickListener(new VideoUploadDialog.OnUploadClickListener() {
                    @Override
                    public void onClick() {
                        // The cancel button stops the video, image and file uploads and exits
                        // FFmpeg; submitTask is not touched here.
                        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
                            videoUploadTask.cancel();
                            uploadDialog.setProgressWithText(0);
                        }
                        if (imageUploadTask != null && !imageUploadTask.isDisposed()) {
                            imageUploadTask.dispose();
                        }
                        if (fileUploadTask != null && !fileUploadTask.isDisposed()) {
                            fileUploadTask.dispose();
                        }
                        RxFFmpegInvoke.getInstance().exit();
                    }
                });
                uploadDialog.show();
                uploadDialog.setColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.blue_FF4787FF));
                uploadDialog.setTotalProgress(100);
            }
        });
    }

    private void dismissUploadDialog() {
        // Also hides the BaseActivity loading dialog before the final request opens its own
        // progress dialog.
        hideLoadingDialog();
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }

    }

    public void dismissShareDialog() {
        // Acts only after a share button was pressed; the dismiss listener skips that case, so the
        // refresh and navigation happen once.
        if (shareDialog != null && (shareConfirmClicked || shareCancelClicked)) {
            shareDialog.dismiss();
            EventBus.getDefault().post(new RefreshHomeworkListEvent());
            HomeworkListActivity.start(ActivityUtils.getTopActivity());
        }
    }

    private void hideLoadingDialog() {
        Activity context = ActivityUtils.getTopActivity();
        // Only activities that extend BaseActivity have a loading dialog to hide; any other
        // activity is ignored.
        if (context == null || !(context instanceof BaseActivity)) return;
        ((BaseActivity) context).hideLoadingDialog();
    }
}
