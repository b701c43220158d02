/*
 * Publishes a teacher moment, or saves it as a draft, through one shared instance. start records
 * the mode, selected media and request, then takes one upload path per mode: images one at a time,
 * a video compressed with FFmpeg and sent to object storage, or a document file. Each path ends in
 * publishOrSaveDraft, which picks submitMoment or saveDraft by the publish flag. Results such as
 * pictureList, videoInfo and documentFile sit on the instance between asynchronous callbacks, so a
 * second start during a run overwrites them. release cancels the work in progress and drops the
 * shared instance.
 */
package com.lorlara.module_teacher_moment.publish;

import static com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity.MODE_DEFAULT;
import static com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity.MODE_DOCUMENT;
import static com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity.MODE_IMAGE;
import static com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity.MODE_LINK;
import static com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity.MODE_VIDEO;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.VideoListBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_teacher_moment.R;
import com.lorlara.module_teacher_moment.api.request.MomentCreateRequest;
import com.lorlara.module_teacher_moment.api.result.MomentCreateResult;
import com.lorlara.module_teacher_moment.bean.event.RefreshMomentListEvent;
import com.lorlara.module_teacher_moment.ui.activity.MomentCreateActivity;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentPublisher {

    /**
     * Selects the upload path in start and which result fields submitMoment and saveDraft put into
     * the request.
     */
    private int mode = MODE_DEFAULT;

    private static MomentPublisher instance;
    /**
     * Created on the thread that builds the instance and used only to delay the closing steps
     * after a success; release removes its pending posts.
     */
    private Handler handler = new Handler();

    /**
     * Every request disposable is added here so release can cancel them together; after dispose, a
     * CompositeDisposable also disposes anything added later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Disposable publishDisposable;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Package-private so UploadCancelListener can reset its progress after cancelling.
     */
    VideoUploadDialog videoDialog;
    /**
     * The video upload dialog widget is reused here to show image-by-image progress.
     */
    private VideoUploadDialog imageDialog;

    private Disposable imageUploadDisposable;
    /**
     * Index into selectedMedia of the image being handled; it equals selectedMedia.size() once
     * every image has a result.
     */
    private int uploadIndex = 0;
    /**
     * Keyed by local file path and not cleared by start, so a later attempt with the same files
     * reuses these server results instead of uploading again.
     */
    private HashMap<String, PictureListBean> uploadedPictures = new HashMap<>();
    /**
     * Filled in selectedMedia order and sent as the picture list in image mode only.
     */
    private List<PictureListBean> pictureList = new ArrayList<>();
    private VideoListBean videoInfo;
    /**
     * Kept so the cancel listener and release can cancel the storage upload.
     */
    OSSAsyncTask videoUploadTask;
    /**
     * True sends the moment to the publish endpoint; false sends it to the draft endpoint.
     */
    boolean publish;

    private String documentLocalPath = "";
    private String documentLocalName = "";
    private Disposable documentUploadDisposable;
    /**
     * Set by uploadDocument or taken from the request in link mode; sent only in document and link
     * modes.
     */
    private FileListBean documentFile;
    private MomentCreateRequest createRequest;

    /**
     * Builds the final request from the current mode's upload results and posts it to the publish
     * endpoint.
     */
    private void submitMoment() {
        // Default and link modes have no upload dialog, so the generic loading dialog is shown.
        // Image and video modes keep their dialog open but hide its cancel button once the upload
        // phase is over.
        if (mode == MODE_DEFAULT || mode == MODE_LINK) {
            showLoading(false);
        } else if (mode == MODE_IMAGE && imageDialog != null) {
            imageDialog.hideCancel();
        } else if (mode == MODE_VIDEO && videoDialog != null) {
            videoDialog.hideCancel();
        }

        MomentCreateRequest data = new MomentCreateRequest();
        data.setClassIds(createRequest.getClassIds());
        data.setArticle(createRequest.getArticle());
        // Only the current mode's results go out; other modes get an empty picture list and a null
        // video, so results left over from an earlier run are not sent.
        data.setPictureList(mode == MODE_IMAGE ? pictureList : new ArrayList<>());
        data.setVideoInfo(mode == MODE_VIDEO ? videoInfo : null);
        List<FileListBean> uploadList = new ArrayList<>();
        if (mode == MODE_DOCUMENT || mode == MODE_LINK) {
            if (null != documentFile) {
                uploadList.add(documentFile);
            }
        }
        data.setUploadList(uploadList);
        PostRequest request = com.zhouyou.http.EasyHttp.post("app/teacher/v1/moments/publish");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        // The whole request travels as JSON in a single form field named data.
        request.params("data", new Gson().toJson(data));
        publishDisposable = request.execute(new SimpleCallBack<MomentCreateResult>() {
            @Override
            public void onSuccess(MomentCreateResult momentCreateResult) {
                String classIds = GsonUtils.toJson(createRequest.getClassIds());
                // Stores the chosen class IDs as JSON in the sp_user_status preferences.
                SPUtils.getInstance("sp_user_status").put("DYNAMIC_LATEST_CLASS_ID2", classIds);
                // Video mode waits 2000 ms before closing, and other modes wait 0 ms. Even the
                // zero delay is posted, so the closing runs after this callback returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogs();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshMomentListEvent());
                        com.blankj.utilcode.util.ActivityUtils.finishActivity(MomentCreateActivity.class);
                    }
                }, mode == MODE_VIDEO ? 2000 : 0);

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Clears the image progress. uploadedPictures keeps its server URLs, so the next
                // attempt skips files that were already uploaded.
                if (mode == MODE_IMAGE) {
                    uploadIndex = 0;
                    pictureList.clear();
                }
                dismissDialogs();
            }
        });
        disposables.add(publishDisposable);
    }

    /**
     * Nothing is shown unless the top activity is a BaseActivity.
     */
    private void showLoading(boolean isClear) {
        Activity currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showLoadingDialog(isClear);
        }
    }

    /**
     * Builds and shows the dialog on the UI thread. An existing dialog is reused even if the top
     * activity has changed. The total is 100 because upload progress arrives as a percentage.
     */
    private void showVideoUploadDialog() {
        Activity currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (currentActivity == null) return;
        currentActivity.runOnUiThread(() -> {
            if (videoDialog == null) {
                videoDialog = new VideoUploadDialog(currentActivity);
            }
            videoDialog.setClickListener(new UploadCancelListener(MomentPublisher.this));
            videoDialog.show();
            videoDialog.setColor(ColorUtils.getColor(R.color.blue_FF4787FF));
            videoDialog.setTotalProgress(100);
        });
    }

    private void showImageUploadDialog() {
        // Dismisses any earlier image dialog first, so show() starts from a closed dialog.
        if (imageDialog != null) imageDialog.dismiss();
        Activity currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (currentActivity == null) return;
        if (imageDialog == null) {
            imageDialog = new VideoUploadDialog(currentActivity);
        }
        // Cancel disposes only the request in flight. Its onSuccess never runs, so the recursive
        // chain in uploadImages stops there.
        imageDialog.setClickListener(() -> {
            if (imageUploadDisposable != null && !imageUploadDisposable.isDisposed()) {
                imageUploadDisposable.dispose();
                ToastUtils.showShort(Utils.getApp().getString(R.string.video_cancel_text));
            }
        });
        imageDialog.show();
        imageDialog.setColor(ColorUtils.getColor(R.color.blue_FF4787FF));
        imageDialog.setTotalProgress(selectedMedia.size() - 1);
        // The message starts at image 1 of N before any upload result arrives.
        imageDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(1), String.valueOf(selectedMedia.size())));
    }

    /**
     * Takes one of three routes: reuse the path as the URL, upload the existing file, or show a
     * toast and publish nothing. Returns at once when there is no top activity to host the
     * progress dialog.
     */
    private void uploadDocument() {
        Activity currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (currentActivity == null) return;
        // A path that ImageUtils.isLocalPath accepts is sent as the file URL without uploading,
        // with the fixed type value 1.
        if (ImageUtils.isLocalPath(documentLocalPath)) {
            showLoading(false);
            FileListBean file = new FileListBean();
            file.setName(documentLocalName);
            file.setUrl(documentLocalPath);
            file.setType(1);
            documentFile = file;
            publishOrSaveDraft();
        } else if (FileUtils.isFileExists(documentLocalPath)) {
            File file = new File(documentLocalPath);
            PostRequest request = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_file");
            request.baseUrl(AppConfig.vschoolBaseUrl);
            request.params("file", file, file.getName(), null);
            documentUploadDisposable = request.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<List<FileListBean>>(new RequestHelper().createSubscriber(currentActivity)) {
                @Override
                public void onSuccess(List<FileListBean> documentFiles) {
                    // Only the first returned entry is used. A null or empty list leaves
                    // documentFile unchanged and nothing is published.
                    if (documentFiles != null && documentFiles.size() > 0) {
                        FileListBean file = new FileListBean();
                        file.setName(documentFiles.get(0).getName());
                        file.setUrl(documentFiles.get(0).getUrl());
                        file.setType(1);
                        documentFile = file;
                        publishOrSaveDraft();
                    }
                }

                @Override
                public void onError(com.zhouyou.http.exception.ApiException e) {
                    super.onError(e);
                }
            });
            disposables.add(documentUploadDisposable);
        } else {
            ToastUtils.showShort("文件不存在");
        }
    }

    /**
     * Handles selectedMedia[uploadIndex] and continues through the list. Cached entries, and paths
     * accepted by isLocalPath, advance at once by recursion; others continue from the upload
     * callback. Example with three images where only the second is cached: the first is uploaded
     * and onSuccess sets the index to 1; the second advances it to 2 by recursion; the third is
     * uploaded and the index becomes 3, which equals the size, so the moment is sent.
     */
    private void uploadImages() {
        String selectPath = selectedMedia.get(uploadIndex).getCompressPath(); // 压缩路径
        String realPath = selectedMedia.get(uploadIndex).getRealPath(); // 真实路径
        int width = selectedMedia.get(uploadIndex).getWidth();
        int height = selectedMedia.get(uploadIndex).getHeight();
        // Prefers the compressed file and falls back to the real path when no compressed path is
        // set.
        String filePath = TextUtils.isEmpty(selectPath) ? realPath : selectPath;
        if (uploadedPictures.containsKey(filePath) || ImageUtils.isLocalPath(filePath)) {
            PictureListBean picture = uploadedPictures.get(filePath);
            // A path accepted by isLocalPath that is not in the cache becomes a new entry, with
            // the path itself as the URL and the media's own dimensions.
            if (picture == null) {
                picture = new PictureListBean();
                picture.setUrl(filePath);
                picture.setWidth(width);
                picture.setHeight(height);
            }
            uploadIndex++;
            pictureList.add(picture);
            if (uploadIndex == selectedMedia.size()) {
                publishOrSaveDraft();
            } else {
                uploadImages();
            }
            return;
        }
        File file = new File(filePath);
        PostRequest request = com.zhouyou.http.EasyHttp.post("app/teacher/v1/common/upload_image_file");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("file", file, file.getName(), null);
        imageUploadDisposable = request.execute(new SimpleCallBack<UploadPicResult>() {
            @Override
            public void onSuccess(UploadPicResult uploadPicResult) {
                // Only the first returned URL is used.
                if (uploadPicResult != null && !TextUtils.isEmpty(uploadPicResult.getUrls().get(0))) {
                    String key = uploadPicResult.getUrls().get(0);

                    // uploadIndex has not been incremented yet, so it still points at the image
                    // just uploaded.
                    int width = selectedMedia.get(uploadIndex).getWidth();
                    int height = selectedMedia.get(uploadIndex).getHeight();
                    PictureListBean picture = new PictureListBean();
                    picture.setUrl(key);
                    picture.setWidth(width);
                    picture.setHeight(height);

                    uploadedPictures.put(filePath, picture);
                    pictureList.add(picture);
                    uploadIndex++;
                    // The dialog shows the count of finished images against the total.
                    imageDialog.updateProgress(uploadIndex);
                    imageDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(uploadIndex), String.valueOf(selectedMedia.size())));
                    if (uploadIndex == selectedMedia.size()) {
                        // 全部上传完成，发布或保存草稿
                        publishOrSaveDraft();
                    } else {
                        // 继续上传
                        uploadImages();
                    }
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // The dialog closes and the chain stops. uploadIndex and pictureList stay as they
                // are until the next start resets them.
                if (imageDialog != null) imageDialog.dismiss();
                ToastUtils.showShort("上传过程出现问题，请重新上传");
            }
        });
        disposables.add(imageUploadDisposable);
    }

    /**
     * Resets the dialog for the upload phase and puts the file into the media-bucket bucket under
     * the key returned by classVideoDir.
     */
    private void uploadVideo(String filePath) {
        videoDialog.setProgressWithText(0);
        videoDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
        // 视频名称
        String videoFileName = com.lorlara.library_base.utils.ImageUrlUtils.classVideoDir();
        String mimeType = FileUtils.getFileName(filePath);
        videoUploadTask = MeishaFileUploader.getInstance().uploadFile(com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
                "media-bucket",
                videoFileName,
                filePath,
                mimeType,
                new MeishaFileUploadListener() {
                    @Override
                    public void onUploadFail(PutObjectRequest request, String failMsg) {
                        ToastUtils.showShort("视频上传失败");
                        if (videoDialog != null) {
                            videoDialog.dismiss();
                        }
                    }

                    @Override
                    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                        videoInfo = new VideoListBean();
                        // The play URL is the storage object key, not a full address. Width and
                        // height are read from the file that was uploaded, which is the compressed
                        // output when compression finished.
                        videoInfo.setPlayUrl(request.getObjectKey());
                        videoInfo.setWidth(MediaUtils2.getDisplayWidth(filePath));
                        videoInfo.setHeight(MediaUtils2.getDisplayHeight(filePath));
                        publishOrSaveDraft();
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
                        if (videoDialog != null) {
                            // The percent is cast to int and matches the dialog's total of 100 set
                            // in showVideoUploadDialog.
                            videoDialog.setProgressWithText((int) percent);
                        }
                    }
                }
        );
    }

    /**
     * Only the first selected item is used. A path accepted by isLocalPath is reduced to its
     * object key and reused without uploading; any other path is compressed and then uploaded.
     */
    private void prepareVideo() {
        String filePath = selectedMedia.get(0).getRealPath();
        if (ImageUtils.isLocalPath(filePath)) {
            // 已是网络地址，直接取对象路径
            showLoading(false);
            videoInfo = new VideoListBean();
            // Strips the fixed storage prefix and then everything from the first question mark.
            // For example, prefix + videos/a.mp4?sig=x becomes videos/a.mp4. The path is expected
            // to contain a query string.
            String replace = filePath.replaceAll("https://media-bucket.oss.example/", "");
            String url = replace.substring(0, replace.indexOf("?"));
            videoInfo.setPlayUrl(url);
            videoInfo.setWidth(selectedMedia.get(0).getWidth());
            videoInfo.setHeight(selectedMedia.get(0).getHeight());
            publishOrSaveDraft();
        } else {
            showVideoUploadDialog();
            compressVideo(filePath);
        }
    }

    /**
     * Common end point of every upload path, so each mode can either publish or save a draft.
     */
    private void publishOrSaveDraft() {
        if (publish) {
            submitMoment();
        } else {
            saveDraft();
        }
    }

    /**
     * Transcodes into the cache video directory, naming the file by the current time in seconds.
     * Finishing uploads the compressed file; an error uploads the original instead. A cancel
     * deletes the partial output and uploads nothing.
     */
    private void compressVideo(String filePath) {
        videoDialog.setMessage(Utils.getApp().getString(R.string.video_compressing_text));
        String compressOutVideoPath = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] commands = FfmpegUtils.buildTranscodeCommand(filePath, compressOutVideoPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort("压缩出现错误");
                        uploadVideo(filePath);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));
                        FileUtils.delete(compressOutVideoPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // Compression progress uses the same dialog that uploadVideo later resets
                        // to 0.
                        videoDialog.setProgressWithText(progress);
                    }

                    @Override
                    public void onFinish() {
                        uploadVideo(compressOutVideoPath);
                    }
                });
    }

    /**
     * Sends the same payload as submitMoment, but to the draft endpoint. On success it always
     * waits 2000 ms, and it neither stores class IDs nor posts a list refresh event.
     */
    private void saveDraft() {
        if (mode == MODE_DEFAULT || mode == MODE_LINK) {
            showLoading(false);
        } else if (mode == MODE_IMAGE && imageDialog != null) {
            imageDialog.hideCancel();
        } else if (mode == MODE_VIDEO && videoDialog != null) {
            videoDialog.hideCancel();
        }

        MomentCreateRequest data = new MomentCreateRequest();
        data.setClassIds(createRequest.getClassIds());
        data.setArticle(createRequest.getArticle());
        data.setPictureList(mode == MODE_IMAGE ? pictureList : new ArrayList<>());
        data.setVideoInfo(mode == MODE_VIDEO ? videoInfo : null);
        List<FileListBean> uploadList = new ArrayList<>();
        if (mode == MODE_DOCUMENT || mode == MODE_LINK) {
            if (null != documentFile) {
                uploadList.add(documentFile);
            }
        }
        data.setUploadList(uploadList);
        LogUtils.dTag("ListBean", "mPublishMomentDisposable:" + new Gson().toJson(data));
        PostRequest request = com.zhouyou.http.EasyHttp.post("app/teacher/v1/moments/create_draft");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", new Gson().toJson(data));
        publishDisposable = request.execute(new SimpleCallBack<MomentCreateResult>() {
            @Override
            public void onSuccess(MomentCreateResult momentCreateResult) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogs();
                        com.blankj.utilcode.util.ActivityUtils.finishActivity(MomentCreateActivity.class);
                    }
                }, 2000);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                if (mode == MODE_IMAGE) {
                    uploadIndex = 0;
                    pictureList.clear();
                }
                dismissDialogs();
            }
        });
        disposables.add(publishDisposable);
    }

    /**
     * Created on first use. release sets the field to null, so the next call starts with empty
     * caches and lists.
     */
    public static MomentPublisher getInstance() {
        if (instance == null) {
            synchronized (MomentPublisher.class) {
                instance = new MomentPublisher();
            }
        }
        return instance;
    }

    /**
     * publish is unboxed, so a null value throws. selectedMedia replaces any earlier list, and
     * uploadIndex and pictureList are reset here.
     */
    public void start(int mode, List<LocalMedia> selectedMedia, MomentCreateRequest request, Boolean publish) {
        this.publish = publish;
        this.mode = mode;
        this.selectedMedia = selectedMedia;
        uploadIndex = 0;
        pictureList.clear();
        documentLocalPath = request.getDocumentLocalPath();
        documentLocalName = request.getDocumentLocalName();
        // In link mode the first item of the request's upload list becomes the document. When that
        // list is empty, the previous documentFile stays.
        if (this.mode == MODE_LINK && null != request.getUploadList() && request.getUploadList().size() > 0) {
            documentFile = request.getUploadList().get(0);
        }
        this.createRequest = request;
        // Default and link modes have nothing to upload and go straight to sending.
        if (this.mode == MODE_DEFAULT) {
            publishOrSaveDraft();
        } else if (this.mode == MODE_IMAGE) {
            // An empty or null selection stops here, before any dialog is shown.
            if (selectedMedia == null || selectedMedia.size() == 0) {
                ToastUtils.showShort("选择的图片数量为0");
                return;
            }
            showImageUploadDialog();
            uploadImages();
        } else if (this.mode == MODE_VIDEO) {
            if (selectedMedia == null || selectedMedia.size() == 0) {
                ToastUtils.showShort("选择的视频数量为0");
                return;
            }
            prepareVideo();
        } else if (this.mode == MODE_DOCUMENT) {
            uploadDocument();
        } else if (this.mode == MODE_LINK) {
            publishOrSaveDraft();
        }
    }

    /**
     * Closes the loading dialog and both upload dialogs, whichever are present.
     */
    private void dismissDialogs() {
        hideLoading();
        if (imageDialog != null) {
            imageDialog.dismiss();
        }
        if (videoDialog != null) {
            videoDialog.dismiss();
        }
    }

    private void hideLoading() {
        Activity currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).hideLoadingDialog();
        }
    }

    /**
     * Cancels the storage upload, detaches the FFmpeg listener, closes dialogs and disposes all
     * requests. It also drops queued handler posts, so a delayed finish still pending after a
     * success never runs. Clearing instance makes getInstance build a fresh publisher.
     */
    public void release() {
        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
            videoUploadTask.cancel();
        }
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
        dismissDialogs();
        if (disposables != null) {
            disposables.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
}
