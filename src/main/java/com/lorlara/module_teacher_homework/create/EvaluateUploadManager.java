/*
 * Uploads a teacher's evaluation media in a fixed chain and hands the resulting attachment list to
 * other screens. startUpload splits the picked local media into videos and images, and the
 * selected resources into local documents. It then uploads videos one at a time, compressing with
 * FFmpeg when FfmpegUtils asks for it, then images one at a time, then all documents in one
 * multipart request. Each success appends an entry to the shared attachments list, and
 * finishUpload adds the type 100 resources and posts GetEvaluateParamsEvent. Progress and cancel
 * go through one VideoUploadDialog, while the index and count fields track where the chain stands.
 */
package com.lorlara.module_teacher_homework.create;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.event.GetEvaluateParamsEvent;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_teacher_homework.R;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class EvaluateUploadManager {


    /**
     * The single shared instance; release() sets it to null so the next getInstance() builds a new
     * manager with empty lists and a fresh CompositeDisposable.
     */
    private static EvaluateUploadManager instance;

    /**
     * Creates the instance lazily on the first call, and again after release() has cleared it.
     */
    public static EvaluateUploadManager getInstance() {
        if (instance == null) {
            synchronized (EvaluateUploadManager.class) {
                instance = new EvaluateUploadManager();
            }
        }
        return instance;
    }

    /**
     * Collects the image and document request subscriptions so release() can dispose all of them
     * at once; once disposed, a CompositeDisposable also disposes anything added later.
     */
    private CompositeDisposable disposables;

    public EvaluateUploadManager() {
        disposables = new CompositeDisposable();
    }

    /**
     * Handle of the running OSS video upload, kept so the dialog's cancel button and release() can
     * stop it.
     */
    private OSSAsyncTask videoUploadTask;
    private Disposable imageUploadSubscription;
    private Disposable fileUploadSubscription;
    private VideoUploadDialog uploadDialog;
    /**
     * 图片与视频资源
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * imageIndex points at the image being uploaded; the image step ends when it reaches
     * imageCount.
     */
    private int imageCount = 0;
    private int imageIndex = 0;
    /**
     * uploadImages skips any path found here, and release() empties it.
     */
    private LinkedHashMap<String, String> uploadedImageUrls = new LinkedHashMap<>();

    private List<LocalMedia> localMedia = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    private int videoCount = 0;
    private int videoIndex = 0;
    /**
     * Read by uploadNextVideo: a path with a non-empty entry counts as already uploaded and is not
     * sent again.
     */
    private LinkedHashMap<String, String> uploadedVideoUrls = new LinkedHashMap<>();
    /**
     * 文件资源
     */
    private LinkedHashMap<HomeworkResourceBean, Boolean> resourceSelection = new LinkedHashMap<>();
    /**
     * Local paths of type 6 resources; documentIndex counts the parts whose upload progress has
     * reported done, for the dialog text.
     */
    private List<String> documentPaths = new ArrayList<>();
    private int documentCount = 0;
    private int documentIndex = 0;

    /**
     * Filled by every step with type 1 for video, 2 for image, 3 for document and 4 for type 100
     * resources, and posted as a whole by finishUpload.
     */
    private List<TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo> attachments = new ArrayList<>();

    /**
     * Stops the video upload, detaches the FFmpeg listener, disposes the collected request
     * subscriptions and drops the singleton, so the next getInstance() starts from scratch.
     */
    public void release() {
        LogUtils.dTag("mediaInfos", "onDestroy");
        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
            videoUploadTask.cancel();
        }
        uploadDialog = null;

        //恢复参数
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);

        dismissUploadDialog();

        if (disposables != null) {
            disposables.dispose();
        }
        uploadedImageUrls.clear();
        uploadedVideoUrls.clear();
        instance = null;//释放资源
    }

    /**
     * 开始上传
     */

    public void startUpload(List<LocalMedia> localMedia, LinkedHashMap<HomeworkResourceBean, Boolean> resourceSelection) {

        // The caller's collections are kept by reference, not copied, and every later step reads
        // them.
        this.localMedia = localMedia;
        this.resourceSelection = resourceSelection;

        videoIndex = 0;
        videoPaths.clear();
        // Videos are every existing picked file that ImageUtils does not treat as an image; this
        // count drives the whole video phase.
        videoPaths = getLocalVideoPaths();
        videoCount = videoPaths.size();
        //设置要上传的图片数
        imageIndex = 0;
        imagePaths.clear();
        imagePaths = getLocalImagePaths();
        imageCount = imagePaths.size();
        //设置要上传的文件数
        documentIndex = 0;
        documentPaths.clear();
        documentPaths = getDocumentUrls();
        documentCount = documentPaths.size();

        // runOnUiThread runs its block at once when called on the UI thread, so the dialog exists
        // before the chain below dereferences it; from another thread the block is only queued.
        showUploadDialog();


        // Videos go first; with none, the chain starts at the image step, which falls through to
        // documents or finishUpload when it is empty. For example, 0 videos, 0 images and 0
        // documents go straight to finishUpload.
        if (videoCount == 0) {//如果没有视频
            uploadImages();
        } else {//有视频
            uploadNextVideo();
        }

    }

    /**
     * Called for each file the document upload returns; it matches the file back to a selected
     * type 6 resource and records the server URL as a type 3 attachment.
     */
    private void addResourceAttachment(String fileName, String url) {

        TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo attachMediaInfo = new TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo();
        Set<HomeworkResourceBean> resourceSet = resourceSelection.keySet();

        //添加附件
        for (HomeworkResourceBean res : resourceSet) {
            String resFileName = res.getResourceName();
            // The returned name must equal the resource name exactly; a name that matches no type
            // 6 resource adds nothing.
            if (!TextUtils.isEmpty(resFileName) && resFileName.equals(fileName) && res.getResourceType() == 6) {
                attachMediaInfo.setUrl(url);
                attachMediaInfo.setType(3);//文件类型
                attachMediaInfo.setName(resFileName);
                // The extension is taken from the last dot, so "a.b.pdf" gives ".pdf"; a name
                // without a dot has an empty extension.
                int dotIndex = resFileName.lastIndexOf(".");
                String extension = dotIndex >= 0 ? resFileName.substring(dotIndex) : "";
                attachMediaInfo.setExtension(extension);
                attachments.add(attachMediaInfo);
            }
        }

    }

    /**
     * Records an uploaded image or video against the picked LocalMedia whose real path equals
     * filePath, copying its width and height; only the first match is added, and a path with no
     * match adds nothing.
     */
    private void addLocalAttachment(String filePath, String objectKey) {

        LocalMedia localFile = null;
        TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo attachMediaInfo = new TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo();
        for (int i = 0; i < localMedia.size(); i++) {
            localFile = localMedia.get(i);
            String localPath = localFile.getRealPath();
            if (!TextUtils.isEmpty(localPath) && localPath.equals(filePath)) {
                attachMediaInfo.setUrl(objectKey);

                // The type is judged from the returned object key, not from the local path.
                boolean imageFile = ImageUtils.isImageFile(objectKey);
                attachMediaInfo.setType(imageFile ? 2 : 1);//图片类型  2 是图片  1 是视频
                attachMediaInfo.setWidth(localFile.getWidth());
                attachMediaInfo.setHeight(localFile.getHeight());
                attachments.add(attachMediaInfo);
                return;
            }
        }
    }

    /**
     * Last step of the chain: appends type 100 resources as type 4 attachments with their stored
     * URL, so nothing is uploaded for them, then closes the dialog and posts the collected
     * attachments on the default EventBus.
     */
    private void finishUpload() {
        Set<HomeworkResourceBean> resourceSet = resourceSelection.keySet();

        //添加附件
        for (HomeworkResourceBean res : resourceSet) {
            String resFileName = res.getResourceName();
            // Each type 100 resource gets its own attachMediaInfo object.
            if (!TextUtils.isEmpty(resFileName) && res.getResourceType() == 100) {
                TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo attachMediaInfo = new TeacherHomeworkDetailResult.SubmitListBean.VSEvaluateAttachMediaInfo();
                attachMediaInfo.setUrl(res.getResourceUrl());
                attachMediaInfo.setType(4);
                attachMediaInfo.setName(resFileName);
                attachments.add(attachMediaInfo);
            }
        }

        dismissUploadDialog();
        org.greenrobot.eventbus.EventBus.getDefault().post(new GetEvaluateParamsEvent(attachments));

    }

    /**
     * Returns the document paths in the resource map's insertion order, which is also the order of
     * the file0, file1 … parts.
     */
    private List<String> getDocumentUrls() {
        List<String> docs = new ArrayList<>();
        Set<HomeworkResourceBean> resourceSet = resourceSelection.keySet();
        for (HomeworkResourceBean res : resourceSet) {
            String url = res.getResourceUrl();

            // Only type 6 resources that pass FileUtils.isFileExists on their URL are queued for document upload.
            if (res.getResourceType() == 6 && FileUtils.isFileExists(url)) {
                docs.add(url);
            }
        }
        return docs;
    }

    /**
     * Keeps existing image files in picked order; getLocalVideoPaths takes the complement, so each
     * existing file lands in exactly one list and a missing file in neither.
     */
    private List<String> getLocalImagePaths() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < localMedia.size(); i++) {
            LocalMedia localFile = localMedia.get(i);
            String filePath = localFile.getRealPath();
            if (FileUtils.isFileExists(filePath) && ImageUtils.isImageFile(filePath)) {
                list.add(filePath);
            }
        }
        return list;
    }

    private List<String> getLocalVideoPaths() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < localMedia.size(); i++) {
            LocalMedia localFile = localMedia.get(i);
            String filePath = localFile.getRealPath();
            if (FileUtils.isFileExists(filePath) && !ImageUtils.isImageFile(filePath)) {
                list.add(filePath);
            }
        }
        return list;
    }

    private void dismissUploadDialog() {
        hideLoading();
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**
     * Only a top activity that is a BaseActivity has its loading dialog hidden; any other activity
     * is left alone.
     */
    private void hideLoading() {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.hideLoadingDialog();
        }
    }


    /**
     * 显示进度
     */
    private void showUploadDialog() {
        // The dialog is attached to whichever activity is on top; when there is none, nothing is
        // shown.
        final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.dTag("mediaInfos", "mUploadVideoDialog:" + uploadDialog);
                // The dialog is created once and reused across uploads, while the click listener
                // is set again on every show.
                if (uploadDialog == null) {
                    LogUtils.dTag("mediaInfos", "mUploadVideoDialog:" + uploadDialog);
                    uploadDialog = new VideoUploadDialog(activity);
                }
                // Cancel stops whichever stage is running (the OSS video task, the image or
                // document request, or an FFmpeg job); the dialog itself is not dismissed here.
                uploadDialog.setClickListener(new VideoUploadDialog.OnUploadClickListener() {
                    @Override
                    public void onClick() {
                        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
                            videoUploadTask.cancel();
                            uploadDialog.setProgressWithText(0);
                        }

                        if (imageUploadSubscription != null && !imageUploadSubscription.isDisposed()) {
                            imageUploadSubscription.dispose();
                        }
                        if (fileUploadSubscription != null && !fileUploadSubscription.isDisposed()) {
                            fileUploadSubscription.dispose();
                        }

                        //检查FFmpeg挂起的进程，如果有则kill掉
                        RxFFmpegInvoke.getInstance().exit();

                    }
                });
                LogUtils.dTag("mediaInfos", "showUploadVideoProgressDialog:" + activity);
                uploadDialog.show();

                //操作在show之后
                uploadDialog.setColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.blue_FF4787FF));
                // A total of 100 makes the bar a percentage for the video phase; the image and
                // document steps later switch it to their own counts.
                uploadDialog.setTotalProgress(100);//设置最大任务100
            }
        });

    }


    /**
     * Sends all documents in one multipart POST with parts named file0, file1 and so on, and the
     * bar counts files rather than percent. For example, with 3 documents the bar runs from 0 to 3
     * and reads 1 of 3 after the first part reports done.
     */
    private void uploadDocuments() {


        if (uploadDialog != null) {
            uploadDialog.setTotalProgress(documentCount);//文件数
            uploadDialog.updateProgress(0);//上传进度0
        }
        PostRequest uploadFileRequest = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_file");
        uploadFileRequest.baseUrl(AppConfig.vschoolBaseUrl);

        for (int i = 0; i < documentPaths.size(); i++) {
            String filePath = documentPaths.get(i);
            File file = new File(filePath);
            // Dialog updates are posted to the UI thread, and only a callback with done set
            // advances the file count.
            uploadFileRequest.params("file" + i, file, file.getName(), new com.zhouyou.http.body.ProgressResponseCallBack() {
                @Override
                public void onResponseProgress(long rate, final long total, final boolean done) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadDialog != null && done) {
                                updateDocumentProgress();
                            }
                        }
                    });
                }
            });

        }


        fileUploadSubscription = uploadFileRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<List<FileListBean>>() {
            @Override
            public void onSuccess(List<FileListBean> docs) {

                // finishUpload runs only when the server returns at least one file; an empty
                // result leaves the dialog open with no event posted.
                if (docs != null && docs.size() > 0) {
                    for (FileListBean url : docs) {
                        addResourceAttachment(url.getName(), url.getUrl());
                    }

                    finishUpload();
                }


            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                ToastUtils.showShort("上传过程出现问题，请重新上传");
                dismissUploadDialog();
            }
        });

        disposables.add(fileUploadSubscription);
    }

    /**
     * Uploads the image at imageIndex, one request at a time; a success goes through
     * advanceImageUpload, which calls back here for the next index. For example, with 3 images and
     * imageIndex 0, the bar and the message both show 1 of 3.
     */
    private void uploadImages() {
        if (imageCount == 0) {//没有图片
            uploadDocumentsOrFinish();
        } else {//有图片
            if (uploadDialog != null) {
                uploadDialog.setTotalProgress(imageCount);//图片
                uploadDialog.updateProgress(imageIndex + 1);
                uploadDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(imageIndex + 1), String.valueOf(imageCount)));
            }

            File file;
            final String filePath = imagePaths.get(imageIndex);
            // An already uploaded path is skipped without sending a request.
            if (uploadedImageUrls.containsKey(filePath)) {
                advanceImageUpload();
                return;
            }

            file = new File(filePath);
            PostRequest request = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_image_file");
            request.baseUrl(AppConfig.vschoolBaseUrl);
            request.params("file", file, file.getName(), null);
            imageUploadSubscription = request.execute(new com.zhouyou.http.callback.SimpleCallBack<UploadPicResult>() {
                @Override
                public void onSuccess(UploadPicResult uploadResults) {

                    if (uploadResults != null) {
                        // Only the first returned URL is used, and an empty one does not advance
                        // the chain.
                        if (!TextUtils.isEmpty(uploadResults.getUrls().get(0))) {
                            String objectKey = uploadResults.getUrls().get(0);
                            addLocalAttachment(filePath, objectKey);
                            advanceImageUpload();
                        }

                    }
                }

                @Override
                public void onError(com.zhouyou.http.exception.ApiException e) {
                    ToastUtils.showShort("上传过程出现问题，请重新上传");
                }
            });
            disposables.add(imageUploadSubscription);

        }
    }

    /**
     * Uploads one video file to the OSS video directory and shows its percent progress; filePath
     * identifies the source media for the attachment, while resName, when set, is the file
     * actually sent.
     */
    private void uploadVideo(String filePath, final String resName) {
        uploadDialog.setProgressWithText(0);
        uploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
        String bucketName = ImageUrlUtils.familySchoolVideoDir();
        // When resName is given, that file is uploaded and its file name becomes the object name;
        // otherwise the source path is used.
        String path = TextUtils.isEmpty(resName) ? filePath : resName;
        String fileName = FileUtils.getFileName(path);
        videoUploadTask = MeishaFileUploader.getInstance().uploadFile(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), bucketName, path, fileName, new MeishaFileUploadListener() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long progress) {
                if (uploadDialog != null) {
                    uploadDialog.setProgressWithText((int) progress);
                }
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String errorMessage) {
                // A failed upload closes the dialog, so later videos, images and documents are not
                // sent.
                ToastUtils.showShort("视频上传失败");
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void onUploadSuccess(final PutObjectRequest request, PutObjectResult result) {

                addLocalAttachment(filePath, request.getObjectKey());
                // For example, with videoCount 2, index 1 is the last, so its success hands over
                // to the image step.
                boolean isLast = videoIndex == videoCount - 1;
                handleVideoUploaded(isLast);

            }
        });
    }

    /**
     * Starts the video at videoIndex, compressing it first when FfmpegUtils.needsCompression says
     * so and otherwise uploading the original; a path already in uploadedVideoUrls is treated as
     * done.
     */
    private void uploadNextVideo() {
        String filePath = videoPaths.get(videoIndex);
        String resName = uploadedVideoUrls.get(filePath);
        boolean isLast = videoIndex == videoCount - 1;
        if (TextUtils.isEmpty(resName)) {
            uploadDialog.setTotalProgress(100);//视频
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
            if (FfmpegUtils.needsCompression(filePath)) {
                compressVideo(filePath);
            } else {
                uploadVideo(filePath, filePath);
            }
        } else {
            handleVideoUploaded(isLast);
        }
    }

    /**
     * Moves on to the next video, or to the image step after the last one; the message is posted
     * to the UI thread because this is reached from upload callbacks.
     */
    private void handleVideoUploaded(boolean isLast) {
        if (isLast) {
            uploadImages();
        } else {
            videoIndex++;
            if (uploadDialog != null) {
                uploadDialog.setProgressWithText(0);

                final Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadDialog.setMessage(activity.getString(R.string.video_uploading_text2, String.valueOf(videoIndex + 1), String.valueOf(videoCount)));
                    }
                });
            }
            uploadNextVideo();
        }
    }

    /**
     * For example, with imageCount 2, after the second image imageIndex becomes 2 and the document
     * step starts.
     */
    private void advanceImageUpload() {
        imageIndex++;
        if (imageIndex == imageCount) {
            uploadDocumentsOrFinish();
        } else {
            uploadImages();
        }
    }

    /**
     * 文件上传
     * 如果文件有，则上传，没有，则结束
     */
    private void uploadDocumentsOrFinish() {
        if (documentCount == 0) {
            finishUpload();
        } else {
            uploadDocuments();
        }
    }

    /**
     * Runs once for each document part whose progress reports done; the count is both the bar
     * value and the first number in the message.
     */
    private void updateDocumentProgress() {
        documentIndex++;
        uploadDialog.updateProgress(documentIndex);
        uploadDialog.setMessage(Utils.getApp().getString(R.string.document_uploading_text, String.valueOf(documentIndex), String.valueOf(documentCount)));
    }

    /**
     * Transcodes the video into a .mp4 named by the current time in seconds inside the cache video
     * directory, then uploads that file. A transcode error falls back to uploading the original,
     * while a cancel deletes the output and ends the chain.
     */
    private void compressVideo(final String filePath) {
        uploadDialog.setMessage(Utils.getApp().getString(R.string.video_compressing_text));
        String outPath = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] command = FfmpegUtils.buildTranscodeCommand(filePath, outPath);
        final String finalOutPath = outPath;
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {

            @Override
            public void onError(String message) {
                ToastUtils.showShort("压缩出现错误");
                uploadVideo(filePath, filePath);
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));
                FileUtils.delete(finalOutPath);
            }

            @Override
            public void onFinish() {
                // The compressed output is uploaded under its own name, while filePath is kept
                // to match the attachment to the local media.
                uploadVideo(filePath, finalOutPath);
            }

            @Override
            public void onProgress(int progress, final long progressTime) {
                // Compression progress uses the same bar as the later upload, which starts again
                // from 0.
                uploadDialog.setProgressWithText(progress);
            }
        });
    }
}
