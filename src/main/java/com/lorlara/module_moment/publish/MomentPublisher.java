/*
 * Uploads whatever a moment needs and then sends it to the server, either as a published moment or
 * as a draft. start records the mode, media and request. It then runs the upload for that mode:
 * images one at a time, a transcoded video, an audio file or a document. Each upload stores its
 * URL or metadata in a field and calls submitMoment. submitMoment builds the request from those
 * fields and sends it as a publish or as a draft, depending on the publish flag. All state lives
 * on one shared instance, and release cancels pending work, closes dialogs and clears that
 * instance.
 */
package com.lorlara.module_moment.publish;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lorlara.library_base.api.result.UploadAudioResult;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.bean.PictureListBean;
import com.lorlara.library_base.bean.VideoListBean;
import com.lorlara.library_base.bean.event.RefreshGrowthRecordListEvent;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.activity.audio.AudioPlayManager;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.FfmpegUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.api.request.MomentAddRequest;
import com.lorlara.module_moment.api.result.MomentPublishResult;
import com.lorlara.module_moment.bean.event.RefreshMomentListEvent;
import com.lorlara.module_moment.ui.activity.MomentCreateActivity;
import com.lorlara.module_moment.ui.activity.MomentDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.request.BaseRequest;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MomentPublisher {
    /**
     * Created lazily by getInstance and set to null by release, so the first getInstance after a
     * release builds a fresh publisher with new handler, disposables and caches.
     */
    private static MomentPublisher instance;

    /**
     * The caller's request from start; article, student, class, visibility, selected time and
     * audio duration are copied from it into every request this class sends.
     */
    private MomentAddRequest addRequest;
    /**
     * One of the MomentCreateActivity MODE_ constants; it picks which upload start runs and which
     * uploaded value is put into the outgoing request.
     */
    private int mode = MomentCreateActivity.MODE_DEFAULT;
    /**
     * Progress dialog for the image flow; once created it stays on this instance and is reused by
     * later image runs.
     */
    private VideoUploadDialog progressDialog;
    private io.reactivex.rxjava3.disposables.Disposable requestDisposable;
    /**
     * Delays the steps that follow a successful publish or draft; release removes its pending
     * callbacks so they cannot run afterwards.
     */
    private Handler handler = new Handler();
    /**
     * Collects the HTTP request disposables so release can cancel them together; a disposed
     * CompositeDisposable disposes anything added later, and getInstance hands out a new publisher
     * after release.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private io.reactivex.rxjava3.disposables.Disposable imageUploadDisposable;
    /**
     * Media chosen by the caller; the image flow reads the item at uploadedCount, and the video
     * flow uses only the first item.
     */
    private List<LocalMedia> media = new ArrayList<>();
    /**
     * Number of images already handled in the current run, which is also the index of the next
     * item uploadImage reads.
     */
    private int uploadedCount = 0;
    /**
     * Maps a local file path to its uploaded picture; start does not clear it, so a later run with
     * the same path reuses the stored URL without uploading again.
     */
    private HashMap<String, PictureListBean> uploadedPictures = new HashMap<>();
    /**
     * Pictures in media order, sent as the picture list in image mode; cleared by start and by a
     * failed publish or draft in image mode.
     */
    private List<PictureListBean> pictures = new ArrayList<>();
    private VideoListBean videoInfo;
    /**
     * Package-private so UploadCancelListener can cancel the running video upload.
     */
    OSSAsyncTask videoUploadTask;
    VideoUploadDialog videoDialog;
    private String audioPath;
    /**
     * Filled either by the upload result or, in start, directly from audioPath when no upload is
     * needed.
     */
    private String audioUrl = "";
    private io.reactivex.rxjava3.disposables.Disposable audioUploadDisposable;
    private String documentPath = "";
    /**
     * Single document entry, taken from the request's upload list in start or built after
     * uploadDocument succeeds.
     */
    private FileListBean documentFile;
    private io.reactivex.rxjava3.disposables.Disposable documentUploadDisposable;
    /**
     * Chooses the request submitMoment sends: true publishes, false saves a draft.
     */
    boolean publish;

    /**
     * Sends the publish request built from addRequest and the uploaded values; only the field for
     * the current mode is filled, the others get an empty list, null or an empty string.
     */
    private void publishMoment() {
        // Image and video modes already have a progress dialog on screen, so only its cancel
        // button is hidden; default and link modes show the loading dialog instead, and audio and
        // document modes show nothing here.
        if (mode != MomentCreateActivity.MODE_DEFAULT && mode != MomentCreateActivity.MODE_LINK) {
            if (mode == MomentCreateActivity.MODE_IMAGE && null != progressDialog) {
                progressDialog.hideCancel();
            } else if (mode == MomentCreateActivity.MODE_VIDEO && videoDialog != null) {
                videoDialog.hideCancel();
            }
        } else {
            //显示加载dialog
            showLoading(false);
        }

        MomentAddRequest momentAddRequest = new MomentAddRequest();
        momentAddRequest.setArticle(addRequest.getArticle());
        momentAddRequest.setStudentId(addRequest.getStudentId());
        momentAddRequest.setVisibleRange(addRequest.getVisibleRange());
        momentAddRequest.setClassId(addRequest.getClassId());

        //如果是图片的，则设置图片，否则图片list为空
        momentAddRequest.setPictureList(mode == MomentCreateActivity.MODE_IMAGE ? pictures : new ArrayList<>());
        momentAddRequest.setVideoInfo(mode == MomentCreateActivity.MODE_VIDEO ? videoInfo : null);
        momentAddRequest.setAudioUrl(mode == MomentCreateActivity.MODE_AUDIO ? audioUrl : "");
        momentAddRequest.setAudioDuration(addRequest.getAudioDuration());

        List<FileListBean> uploadList = new ArrayList<>();
        // Document and link modes both send the single document entry when one exists; every other
        // mode sends an empty upload list.
        if (mode == MomentCreateActivity.MODE_DOCUMENT || mode == MomentCreateActivity.MODE_LINK) {
            if (null != documentFile) {
                uploadList.add(documentFile);
            }
        }
        momentAddRequest.setUploadList(uploadList);

        // The record time takes the year, month and day of the selected time and the hour, minute
        // and second of now, e.g. now at 14:05:09 gives the selected day at 14:05:09, parsed from
        // the "year-month-day hour:min:sec" string.
        long now = TimeUtils.currentTimeSeconds();
        String hour = TimeUtils.formatHour(now);
        String min = TimeUtils.formatMinute(now);
        String sec = TimeUtils.formatSecond(now);
        String time = hour + ":" + min + ":" + sec;
        String year = TimeUtils.formatYear(addRequest.getSelectedTime());
        String month = TimeUtils.formatMonth(addRequest.getSelectedTime());
        String day = TimeUtils.formatDayOfMonth(addRequest.getSelectedTime());
        String date = year + "-" + month + "-" + day;
        long recordTime = TimeUtils.parseTimestamp(date + " " + time);
        momentAddRequest.setRecordTime(recordTime);
        BaseRequest request = EasyHttp.post("v1/moments/publish");
        // The whole request goes as one JSON string under the "data" parameter.
        request.params("data", new Gson().toJson(momentAddRequest));
        requestDisposable = ((com.zhouyou.http.request.PostRequest) request).execute(new SimpleCallBack<MomentPublishResult>() {
            @Override
            public void onSuccess(final MomentPublishResult publishResult) {
                AnalyticsUtils.trackEvent(Utils.getApp(), "Moment_MyChild_Send");
                // Video mode waits 2000 ms before these steps and other modes run them with 0 ms
                // delay; then dialogs close, both list refresh events are posted, the detail
                // screen opens if an ID came back, and the create screen is finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MomentPublisher.this.dismissDialogs();
                        EventBus.getDefault().post(new RefreshMomentListEvent());
                        EventBus.getDefault().post(new RefreshGrowthRecordListEvent());
                        String momentId = publishResult.getMomentId();
                        if (!TextUtils.isEmpty(momentId)) {
                            MomentDetailActivity.start(ActivityUtils.getTopActivity(), momentId);
                        }
                        ActivityUtils.finishActivity(MomentCreateActivity.class);
                    }
                }, mode == MomentCreateActivity.MODE_VIDEO ? 2000 : 0);

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                // Resetting the count and list lets the next start begin from the first image;
                // images already uploaded stay in uploadedPictures and are not sent again.
                if (mode == MomentCreateActivity.MODE_IMAGE) {
                    uploadedCount = 0;
                    pictures.clear();
                }
                MomentPublisher.this.dismissDialogs();
            }
        });
        // Registered so release can dispose the request while it is still running.
        compositeDisposable.add(requestDisposable);
    }


    /**
     * Shows the loading dialog only when the top activity is a BaseActivity; with any other
     * activity, or none, nothing is shown.
     */
    private void showLoading(boolean isCancelable){
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(isCancelable);
        }
    }

    /**
     * Builds or reuses the video dialog on the UI thread and binds a new cancel listener each
     * time; compressVideo uses videoDialog right after this, and runOnUiThread runs the block at
     * once when already on the UI thread.
     */
    private void showVideoUploadDialog() {

        final Activity activity = ActivityUtils.getTopActivity();
        if (null == activity) return;
        activity.runOnUiThread(() -> {

            if (videoDialog == null) {
                videoDialog = new VideoUploadDialog(activity);
            }
            videoDialog.setClickListener(new UploadCancelListener(this));
            videoDialog.show();
            videoDialog.setColor(ColorUtils.getColor(R.color.blue_FF4787FF));
            // Progress for compression and for upload is shown on the same scale of 100.
            videoDialog.setTotalProgress(100);
        });

    }

    /**
     * Opens the image progress dialog. Its cancel button disposes only the current image request,
     * and that is enough to stop the run, because the next image starts only from a success
     * callback.
     */
    private void showImageUploadDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        final Activity activity = ActivityUtils.getTopActivity();
        if (null == activity) return;
        if (progressDialog == null) {
            progressDialog = new VideoUploadDialog(activity);
        }
        progressDialog.setClickListener(() -> {
            if (imageUploadDisposable != null && !imageUploadDisposable.isDisposed()) {
                imageUploadDisposable.dispose();
                com.blankj.utilcode.util.ToastUtils.showShort(Utils.getApp().getString(R.string.video_cancel_text));
            }
        });

        progressDialog.show();
        progressDialog.setColor(ColorUtils.getColor(R.color.blue_FF4787FF));
        progressDialog.setTotalProgress(media.size() - 1);
        // For four images the message is built from "1" and "4".
        progressDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(1), String.valueOf(media.size())));
    }

    /**
     * Uploads the recorded audio file as a multipart post after stopping playback. The
     * progress-dialog callback uses a subscriber tied to the top activity. On success it stores
     * the returned URL and calls submitMoment.
     */
    private void uploadAudio() {
        if (!FileUtils.isFileExists(audioPath)) {
            com.blankj.utilcode.util.ToastUtils.showShort("文件不存在");
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (null == activity) return;

        AudioPlayManager.getInstance().stop();

        File file = new File(audioPath);
        com.zhouyou.http.request.BaseBodyRequest post = EasyHttp.post("v1/common/upload_audio_file");
        post.params("file", file, file.getName(), null);
        audioUploadDisposable = ((com.zhouyou.http.request.PostRequest) post)
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<UploadAudioResult>(new RequestHelper().createSubscriber(activity)) {
                    @Override
                    public void onSuccess(UploadAudioResult audioResult) {
                        // A null result ends the flow here and submitMoment is not called.
                        if (null == audioResult) return;
                        audioUrl = audioResult.getUrl();
                        submitMoment();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }
                });
        compositeDisposable.add(audioUploadDisposable);
    }

    /**
     * Uploads the chosen document as a multipart post. On success it keeps only the name and URL
     * of the first returned entry as documentFile, then calls submitMoment.
     */
    private void uploadDocument() {
        if (!FileUtils.isFileExists(documentPath)) {
            com.blankj.utilcode.util.ToastUtils.showShort("文件不存在");
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (null == activity) return;

        File file = new File(documentPath);
        com.zhouyou.http.request.BaseBodyRequest post = EasyHttp.post("v1/common/upload_file");
        post.params("file", file, file.getName(), null);
        documentUploadDisposable = ((com.zhouyou.http.request.PostRequest) post)
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<List<FileListBean>>(new RequestHelper().createSubscriber(activity)) {
                    @Override
                    public void onSuccess(List<FileListBean> urlLists) {
                        // A null or empty list ends the flow without submitting.
                        if (null == urlLists || urlLists.size() <= 0) return;
                        FileListBean fileList = new FileListBean();
                        fileList.setName(urlLists.get(0).getName());
                        fileList.setUrl(urlLists.get(0).getUrl());
                        fileList.setType(1);
                        documentFile = fileList;
                        submitMoment();
                    }

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }
                });
        compositeDisposable.add(documentUploadDisposable);
    }

    /**
     * Handles the image at index uploadedCount and moves to the next one, directly or from the
     * upload callback, until every item is done.
     */
    private void uploadImage() {

        String filePath = media.get(uploadedCount).getCompressPath();
        final String originPath = media.get(uploadedCount).getRealPath();
        int imgWidth = media.get(uploadedCount).getWidth();
        int imgHeight = media.get(uploadedCount).getHeight();
        // The compressed path is empty when the image was not compressed, so the real path is used
        // instead.
        if (TextUtils.isEmpty(filePath)) {//如果未压缩可能没有此路径
            filePath = originPath;
        }
        // A network upload happens only when the path is not cached and ImageUtils.isLocalPath
        // returns false; otherwise the else branch continues without a request.
        if (!uploadedPictures.containsKey(filePath) && !ImageUtils.isLocalPath(filePath)) {
            File file = new File(filePath);
            com.zhouyou.http.request.BaseBodyRequest post = EasyHttp.post("v1/common/upload_image_file");
            post.params("file", file, file.getName(), null);
            final String thisFilePath = filePath;
            imageUploadDisposable = ((com.zhouyou.http.request.PostRequest) post).execute(new SimpleCallBack<UploadPicResult>() {
                @Override
                public void onSuccess(UploadPicResult urLs) {
                    // When the result is null or its first URL is empty, this callback does
                    // nothing more, so the count does not advance.
                    if (urLs != null && !TextUtils.isEmpty(urLs.getUrls().get(0))) {
                        String url = urLs.getUrls().get(0);
                        // uploadedCount still points at this image here, because it is incremented
                        // only a few lines below.
                        int imgWidth = media.get(uploadedCount).getWidth();
                        int imgHeight = media.get(uploadedCount).getHeight();
                        PictureListBean pictureListBean = new PictureListBean();
                        pictureListBean.setUrl(url);
                        pictureListBean.setWidth(imgWidth);
                        pictureListBean.setHeight(imgHeight);
                        uploadedPictures.put(thisFilePath, pictureListBean);
                        pictures.add(pictureListBean);
                        // With three images, the first success sets the count to 1, shows "1" of
                        // "3" and uploads index 1; after the third the count equals 3 and
                        // submitMoment runs.
                        uploadedCount++;
                        progressDialog.updateProgress(uploadedCount);
                        progressDialog.setMessage(Utils.getApp().getString(R.string.pic_uploading_text, String.valueOf(uploadedCount), String.valueOf(media.size())));
                        if (uploadedCount == media.size()) {
                            submitMoment();
                        } else {
                            uploadImage();
                        }
                    }
                }

                @Override
                public void onError(com.zhouyou.http.exception.ApiException e) {
                    // On failure the dialog closes and the count stays where it was; pictures that
                    // were uploaded are kept in uploadedPictures for the next start.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    com.blankj.utilcode.util.ToastUtils.showShort("上传过程出现问题，请重新上传");
                }
            });
            compositeDisposable.add(imageUploadDisposable);
        } else {
            // A cached entry is reused; if there is none, a new entry uses the path itself as its
            // URL. Either way the next image is handled at once on the same call stack.
            PictureListBean pictureListBean = uploadedPictures.get(filePath);
            if (null == pictureListBean) {
                pictureListBean = new PictureListBean();
                pictureListBean.setUrl(filePath);
                pictureListBean.setWidth(imgWidth);
                pictureListBean.setHeight(imgHeight);
            }
            uploadedCount++;
            pictures.add(pictureListBean);
            if (uploadedCount == media.size()) {
                submitMoment();
            } else {
                uploadImage();
            }
        }
    }

    /**
     * Uploads the video file through MeishaFileUploader into the family-school video folder and
     * reports progress to videoDialog. On success it records the object key and the display size
     * read from the local file, then calls submitMoment.
     */
    private void uploadVideo(final String videoPath) {
        videoDialog.setProgressWithText(0);
        videoDialog.setMessage(Utils.getApp().getString(R.string.video_uploading_text));
        String folder = com.lorlara.library_base.utils.ImageUrlUtils.familySchoolVideoDir();
        String mime = FileUtils.getFileName(videoPath);
        // The task is kept so that both UploadCancelListener and release can cancel it.
        videoUploadTask = MeishaFileUploader.getInstance().uploadFile(ActivityUtils.getTopActivity(), "example-student-photo", folder, videoPath, mime, new MeishaFileUploadListener() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize, long progress) {
                if (videoDialog != null) {
                    videoDialog.setProgressWithText((int) progress);
                }
            }

            @Override
            public void onUploadSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                videoInfo = new VideoListBean();
                // The play URL stored is the object key from the request, not a full address.
                videoInfo.setPlayUrl(putObjectRequest.getObjectKey());
                videoInfo.setWidth(MediaUtils2.getDisplayWidth(videoPath));
                videoInfo.setHeight(MediaUtils2.getDisplayHeight(videoPath));
                submitMoment();
            }

            @Override
            public void onUploadFail(PutObjectRequest putObjectRequest, String errorMessage) {
                com.blankj.utilcode.util.ToastUtils.showShort("视频上传失败");
                if (videoDialog != null) {
                    videoDialog.dismiss();
                }
            }
        });
    }

    /**
     * Only the first selected media item is used, and the dialog is opened before compression
     * starts so that compressVideo can write to it.
     */
    private void prepareVideoUpload() {
        String filePath = media.get(0).getRealPath();
        showVideoUploadDialog();
        compressVideo(filePath);
    }

    /**
     * Every flow ends here once its upload is done, or at once when nothing needs uploading.
     */
    private void submitMoment() {
        if (publish) {
            publishMoment();
        } else {
            saveDraft();
        }
    }

    /**
     * Transcodes the video with RxFFmpeg into a cache file named after the current seconds. On
     * finish it uploads the transcoded file. On error it uploads the original file. On cancel it
     * deletes the temp file and uploads nothing.
     */
    private void compressVideo(final String videoPath) {
        videoDialog.setMessage(Utils.getApp().getString(R.string.video_compressing_text));  // 进度条文字
        final String tempPath = StoragePaths.cacheVideoDir + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        String[] cmds = FfmpegUtils.buildTranscodeCommand(videoPath, tempPath);
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(cmds)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        uploadVideo(tempPath);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        videoDialog.setProgressWithText(progress);
                    }

                    @Override
                    public void onCancel() {
                        com.blankj.utilcode.util.ToastUtils.showShort(Utils.getApp().getString(R.string.compress_cancel_toast));
                        FileUtils.delete(tempPath);
                    }

                    @Override
                    public void onError(String message) {
                        com.blankj.utilcode.util.ToastUtils.showShort("压缩出现错误");
                        //压缩失败，直接上传源文件
                        uploadVideo(videoPath);
                    }
                });
    }

    /**
     * Same request as publishMoment but posted as a draft with its record time logged; success
     * waits 1000 ms, then only closes dialogs and the create screen, without refresh events or a
     * detail screen.
     */
    private void saveDraft() {
        // The loading dialog appears only while no image progress dialog exists on this instance;
        // once one has been created, later drafts skip the loading dialog.
        if (null == progressDialog) {
            //显示加载dialog
            showLoading(false);
        }
        if (mode != MomentCreateActivity.MODE_DEFAULT && mode != MomentCreateActivity.MODE_LINK) {
            if (mode == MomentCreateActivity.MODE_IMAGE && null != progressDialog) {
                progressDialog.hideCancel();
            } else if (mode == MomentCreateActivity.MODE_VIDEO && videoDialog != null) {
                videoDialog.hideCancel();
            }
        }

        MomentAddRequest momentAddRequest = new MomentAddRequest();
        momentAddRequest.setArticle(addRequest.getArticle());
        momentAddRequest.setStudentId(addRequest.getStudentId());
        momentAddRequest.setVisibleRange(addRequest.getVisibleRange());
        momentAddRequest.setClassId(addRequest.getClassId());
        momentAddRequest.setPictureList(mode == MomentCreateActivity.MODE_IMAGE ? pictures : new ArrayList<>());
        momentAddRequest.setVideoInfo(mode == MomentCreateActivity.MODE_VIDEO ? videoInfo : null);
        momentAddRequest.setAudioUrl(mode == MomentCreateActivity.MODE_AUDIO ? audioUrl : "");
        momentAddRequest.setAudioDuration(addRequest.getAudioDuration());

        List<FileListBean> uploadList = new ArrayList<>();
        if (mode == MomentCreateActivity.MODE_DOCUMENT || mode == MomentCreateActivity.MODE_LINK) {
            if (null != documentFile) {
                uploadList.add(documentFile);
            }
        }
        momentAddRequest.setUploadList(uploadList);

        long now = TimeUtils.currentTimeSeconds();
        String hour = TimeUtils.formatHour(now);
        String min = TimeUtils.formatMinute(now);
        String sec = TimeUtils.formatSecond(now);
        String time = hour+":"+min+":"+sec;
        String year = TimeUtils.formatYear(addRequest.getSelectedTime());
        String month = TimeUtils.formatMonth(addRequest.getSelectedTime());
        String day = TimeUtils.formatDayOfMonth(addRequest.getSelectedTime());
        String date = year+"-"+month+"-"+day;
        long recordTime = TimeUtils.parseTimestamp(date+" "+time);
        momentAddRequest.setRecordTime(recordTime);
        LogUtils.dTag("onSuccess", "RecordTime:" + recordTime);
        BaseRequest request = EasyHttp.post("v1/moments/create_draft");
        request.params("data", new Gson().toJson(momentAddRequest));

        requestDisposable = ((com.zhouyou.http.request.PostRequest) request).execute(new SimpleCallBack<MomentPublishResult>() {
            @Override
            public void onSuccess(MomentPublishResult t) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MomentPublisher.this.dismissDialogs();
                        ActivityUtils.finishActivity(MomentCreateActivity.class);
                    }
                }, 1000);

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                if (mode == MomentCreateActivity.MODE_IMAGE) {
                    uploadedCount = 0;
                    pictures.clear();
                }
                MomentPublisher.this.dismissDialogs();
            }
        });
        compositeDisposable.add(requestDisposable);
    }


    /**
     * Lazily creates the shared instance and then returns that same object on every later call
     * until release clears it.
     */
    public static MomentPublisher getInstance() {
        if (null == instance) {
            synchronized (MomentPublisher.class) {
                instance = new MomentPublisher();
            }
        }
        return instance;
    }


    /**
     * Closes the loading dialog and whichever of the image and video dialogs exist.
     */
    private void dismissDialogs() {
        hideLoading();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (videoDialog != null) {
            videoDialog.dismiss();
        }
    }

    private void hideLoading(){
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    /**
     * Cancels a running video upload, detaches the FFmpeg listener, stops audio playback, closes
     * dialogs, disposes all tracked requests and drops pending delayed steps before clearing the
     * instance.
     */
    public void release() {
        if (videoUploadTask != null && !videoUploadTask.isCanceled()) {
            videoUploadTask.cancel();
        }

        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
        AudioPlayManager.getInstance().stop();

        dismissDialogs();

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }

    /**
     * Entry point for one run; momentAddRequest must be non-null, and publish is unboxed, so a
     * null Boolean throws a NullPointerException.
     */
    public void start(int mode,List<LocalMedia> media, MomentAddRequest momentAddRequest, Boolean publish) {
        this.publish = publish;
        this.mode = mode;
        this.media = media;
        uploadedCount = 0;
        // Per-run image state is reset here, while uploadedPictures keeps paths uploaded earlier.
        pictures.clear();
        audioPath = momentAddRequest.getAudioLocalPath();
        documentPath = momentAddRequest.getDocumentLocalPath();
        // documentFile is replaced only when the request carries a non-empty upload list;
        // otherwise it keeps any value from an earlier run on this instance.
        if ((this.mode == MomentCreateActivity.MODE_LINK || this.mode == MomentCreateActivity.MODE_DOCUMENT)
                && momentAddRequest.getUploadList() != null && momentAddRequest.getUploadList().size() > 0) {
            documentFile = momentAddRequest.getUploadList().get(0);
        }
        addRequest = momentAddRequest;
        if (mode == MomentCreateActivity.MODE_DEFAULT) {
            submitMoment();
        } else if (mode == MomentCreateActivity.MODE_IMAGE) {
            // An empty or null selection shows a toast and sends nothing.
            if (media == null || media.size() == 0) {
                com.blankj.utilcode.util.ToastUtils.showShort("选择的图片数量为0");
                return;
            }
            showImageUploadDialog();
            uploadImage();
        } else if (mode == MomentCreateActivity.MODE_VIDEO) {//视频
            if (media == null || media.size() == 0) {
                com.blankj.utilcode.util.ToastUtils.showShort("选择的视频数量为0");
                return;
            }
            prepareVideoUpload();
        } else if (mode == MomentCreateActivity.MODE_AUDIO) {
            // When ImageUtils.isLocalPath returns true for a non-empty audio path, the path itself
            // becomes audioUrl and the upload is skipped.
            if (null != audioPath && audioPath.length() > 0 && ImageUtils.isLocalPath(audioPath)) {
                audioUrl = audioPath;
                submitMoment();
            } else {
                uploadAudio();
            }
        } else if (mode == MomentCreateActivity.MODE_DOCUMENT) {
            // An existing document entry skips the upload step.
            if (null != documentFile) {
                submitMoment();
            } else {
                uploadDocument();
            }
        } else if (mode == MomentCreateActivity.MODE_LINK) {
            // Link mode uploads nothing and submits documentFile from the request, if any.
            submitMoment();
        }
    }



}
