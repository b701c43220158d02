/*
 * Lets the user fill in the details of a growth handbook and then create or save it, either as a
 * composed video (type 1) or as an electronic handbook (type 2). Both types start from the request
 * passed in the intent: the title, the start and end dates and the cover are edited here. For a
 * video handbook, the media is downloaded one item at a time and a background track is fetched.
 * FFmpegBuilder then merges everything into outputPath, the file is uploaded to object storage,
 * and the create or edit endpoint is called. The dirty flag, the two download flags and
 * processedCount are shared across these steps, so the order in which callbacks arrive matters.
 * Each successful save clears the video cache and opens the handbook list.
 */
package com.lorlara.module_handbook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.createchance.imageeditor.IEManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.result.GrowthHandBookMediaListResult;
import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.api.result.UploadPicResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.widget.dialog.SingleSelectWheelDialog;
import com.lorlara.library_base.ui.widget.dialog.TimeWithoutHMDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.CropOptionsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.StringByteUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.upload.MeishaFileUploadListener;
import com.lorlara.library_common.upload.MeishaFileUploader;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.R2;
import com.lorlara.module_handbook.api.request.GrowthHandBookCreateRequest;
import com.lorlara.module_handbook.api.result.HandBookMusicListResult;
import com.lorlara.module_handbook.helper.HandBookMediaMapper;
import com.lorlara.module_handbook.bean.HandBookElectronicPreviewBean;
import com.lorlara.module_handbook.bean.event.RefreshHandBooListEvent;
import com.lorlara.module_handbook.ffmpeg.FFmpegBuilder;
import com.lorlara.module_handbook.ffmpeg.MediaItem;
import com.lorlara.module_handbook.ui.widget.dialog.HandBookSelectMusicDialog;
import com.lorlara.module_handbook.ui.widget.dialog.VideoMergeLoadingDialog;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.request.BaseRequest;
import com.zhouyou.http.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 完善成长档案信息
 */
public class HandBookCompleteInfoActivity extends BaseActivity {
    /**
     * Request code for the UCrop crop screen; onActivityResult matches it to upload the cropped
     * cover.
     */
    public static final int CUT_REQUEST_CODE = 19;
    @BindView(R2.id.iv_loading_finish)
    ImageView mIvLoadingFinishIcon;
    @BindView(R2.id.tv_loading_progress)
    TextView mTvLoadingProgress;
    @BindView(R2.id.progressBar_loading)
    ProgressBar mProgressBarLoading;
    @BindView(R2.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R2.id.tv_loading_tip)
    TextView mTvLoadingTip;
   @BindView(R2.id.divider_video_duration)
    View mDividerVideoDuration;
    @BindView(R2.id.divider_video_music)
    View mDividerVideoMusic;
    @BindView(R2.id.divider_video_ration)
    View mDividerVideoRation;
    @BindView(R2.id.ln_video_music)
    LinearLayout mLnVideoMusic;
    @BindView(R2.id.ln_video_ration)
    LinearLayout mLnVideoRation;
    @BindView(R2.id.ln_video_duration)
    LinearLayout mLnVideoDuration;
    @BindView(R2.id.rl_banner)
    RoundRelativeLayout mRlBanner;
    @BindView(R2.id.tv_video_duration)
    TextView mTvVideoDuration;
    @BindView(R2.id.tv_music_name)
    TextView mTvMusicName;
    @BindView(R2.id.tv_video_ration)
    TextView mTvVideoRation;
    @BindView(R2.id.tv_handbook_title)
    TextView mTvHandbookTitle;
    @BindView(R2.id.tv_handbook_time)
    TextView mTvHandbookTime;
    @BindView(R2.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R2.id.tv_changeCover)
    StateButton mTvChangeCover;
    @BindView(R2.id.et_handbook_theme)
    EditText mEtHandbookTheme;
    @BindView(R2.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R2.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R2.id.ln_startTime)
    LinearLayout mLnStartTime;
    @BindView(R2.id.ln_endTime)
    LinearLayout mLnEndTime;
    @BindView(R2.id.tv_save)
    StateButton mTvSave;
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;

    /**
     * Created anew on each music-row tap; onPause and onDestroy use it to stop preview playback.
     */
    private HandBookSelectMusicDialog musicDialog;
    private OSSAsyncTask uploadTask;
    private VideoUploadDialog uploadDialog;
    /**
     * Set only after the music list request succeeds. While false, tapping the music row reloads
     * the list instead of opening the picker.
     */
    private boolean musicListLoaded = false;
    /**
     * composeVideo requires this to be true. It becomes true when the chosen track is on disk, or
     * when "no music" is chosen and bgmLocalPath is left empty.
     */
    private boolean bgmDownloaded = false;
    private String bgmName;
    /**
     * Local file for the chosen track: the MD5 of the remote file name inside cacheVideoDir, or
     * empty for no music.
     */
    private String bgmLocalPath;
    private List<HandBookMusicListResult> musicList = new ArrayList<>();
    /**
     * Set by the download queue once every media item has finished or failed; composeVideo refuses
     * to run until then.
     */
    private boolean allMediaDownloaded = false;
    private String mediaDir = StoragePaths.cacheVideoDir;
    private String outputFileName = "result.mp4";
    /**
     * Merged video path, built from mediaDir and outputFileName. uploadVideo rebuilds the same
     * path from the same two fields.
     */
    String outputPath = mediaDir +"/"+ outputFileName;
    FFmpegBuilder ffmpegBuilder;
    //距离上次生成、预览相比有没有改动过
    boolean dirty = true;
    private int handbookType;
    /**
     * Start and end dates as returned by the date picker and the request. They are cast to int
     * when written to request objects.
     */
    private long startTime=0;
    private long endTime=0;
    Handler handler = new Handler();
    private String bgmUrl;
    private GrowthHandBookCreateRequest createRequest;
    private String coverUrl;
    private Gson gson = new Gson();
    /**
     * Fixed crop output path; each crop overwrites the same file before it is uploaded.
     */
    private String coverTempPath = StoragePaths.cacheImageDir + "/coverTemp.jpg";
    /**
     * 1 short, 2 medium, 3 long. The picker row index plus one gives this value, and it is sent as
     * the video's durationType.
     */
    private int durationType = 1;
    private List<String> durationOptions=new ArrayList<>();
    /**
     * 1, 2 or 3. composeVideo maps it to 720x1280, 550x1280 or 1280x960, and it is uploaded as the
     * video proportion.
     */
    int ratioType = 1;
    private List<String> ratioOptions=new ArrayList<>();
    /**
     * Count of download callbacks (completed or error) in the current queue run. While a download
     * completes, it is also the index of that item in mediaInfoList.
     */
    private int processedCount = 0;
    private VideoMergeLoadingDialog mergeLoadingDialog;
    /**
     * Clips handed to FFmpegBuilder, in download completion order; failed downloads add no entry.
     */
    private List<MediaItem> ffmpegMediaList = new ArrayList<>();
    /**
     * Parallel to ffmpegMediaList: entry k holds the mediaInfoList position of clip k, so
     * attachEditInfo can find a clip despite gaps left by failures.
     */
    private List<Integer> ffmpegMediaIndexes = new ArrayList<>();

    /**
     * Type 1 builds a video handbook and type 2 builds an electronic one. The request must be
     * Serializable, because parseIntent reads it back with getSerializableExtra.
     */
    public static void start(Context context,int handbookType , GrowthHandBookCreateRequest growthHandBookCreateRequest) {
        Intent intent = new Intent(context, HandBookCompleteInfoActivity.class);
        intent.putExtra("EXTRA_HANDBOOK_TYPE",handbookType);
        intent.putExtra("EXTRA_MEDIA_CREATE_REQUEST", growthHandBookCreateRequest);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.handbook_activity_handbook_complete_info;
    }

    /**
     * parseIntent must run first because it sets createRequest and handbookType, which
     * initFromData reads. The title watcher is attached before initFromData sets the title text,
     * so that first setText also fills the header title and sets dirty.
     */
    @Override
    protected void initView2() {
        parseIntent();
        addTitleWatcher();
        initFromData();
        IEManager.getInstance().init(this);
    }

    @Override
    protected void initIntentData() {
        // The toolbar's right button is the preview action for both handbook types.
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View v) {
                onPreviewClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or crops return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //裁剪完成
                case CUT_REQUEST_CODE:
                    uploadCoverImage(coverTempPath);

                    break;
                // Must match the forResult request code in openGalleryPicker.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // Single-selection mode, so only the first item is used. Its compressed
                        // copy is preferred, and the real path is the fallback when no compression
                        // happened.
                        final LocalMedia localMedia = selectList.get(0);
                        String compressPath = localMedia.getCompressPath();
                        String path = localMedia.getRealPath();
                        if (TextUtils.isEmpty(compressPath)) {
                            compressPath = path;
                        }
                        startCrop(compressPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending runnables so nothing posted to this handler runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // Pauses every FileDownloader task, including the media queue started by
        // startDownloadVideo, so callbacks stop touching destroyed views.
        FileDownloader.getImpl().pauseAll();
        FFmpegBuilder.release();
        if (musicDialog != null) {
            musicDialog.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicDialog != null) {
            musicDialog.pauseCurrent();
        }
    }

    @OnClick({R2.id.tv_save, R2.id.ln_startTime, R2.id.ln_endTime, R2.id.ln_video_duration,
            R2.id.ln_video_ration, R2.id.ln_video_music, R2.id.tv_changeCover})
    public void onViewClicked(View view) {
        // Repeated taps within ClickUtils' interval are dropped, so no picker or save request
        // opens twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_save) {
            onSaveClick();
        } else if (id == R.id.ln_startTime) {
            showTimePicker(false);
        } else if (id == R.id.ln_endTime) {
            showTimePicker(true);
        } else if (id == R.id.ln_video_duration) {
            showDurationPicker();
        } else if (id == R.id.ln_video_ration) {
            showRatioPicker();
        } else if (id == R.id.ln_video_music) {
            showMusicSelectDialog();
        } else if (id == R.id.tv_changeCover) {
            openGalleryPicker();
        }
    }

    /**
     * Shared completion step for both a real download and the no-music case: it closes the picker,
     * shows the chosen name and unblocks composeVideo.
     */
    private void onBgmDownloaded() {
        if (musicDialog != null) {
            musicDialog.dismiss();
        }
        mTvMusicName.setText(bgmName);
        bgmDownloaded = true;
    }


    private void showMergeLoadingDialog() {
        // The cancel callback reads ffmpegBuilder when it is tapped, not when the dialog is
        // created. By then composeVideo has created the builder.
        mergeLoadingDialog = new VideoMergeLoadingDialog(this, new VideoUploadDialog.OnUploadCancelListener() {
            @Override
            public void onCancel() {
                ffmpegBuilder.cancel();
            }
        });
        mergeLoadingDialog.show();
    }

    /**
     * Posts to the UI thread so a caller on any thread can report merge progress; it is a no-op
     * before the dialog exists.
     */
    final void updateMergeProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mergeLoadingDialog != null) {
                    mergeLoadingDialog.updateProgress(progress);

                }
            }
        });
    }

    /**
     * Also posts to the UI thread and tolerates being called before any merge dialog was shown.
     */
    final void dismissMergeLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mergeLoadingDialog != null) {
                    mergeLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 填充请求参数并上传合成后的视频
     */
    final void prepareUpload() {
        // An empty title stops the upload silently; the preview and save paths check the title
        // first and show a hint.
        if (TextUtils.isEmpty(mEtHandbookTheme.getText())) {
            return;
        }
        // Copies the current inputs into the shared createRequest. The upload success callback
        // later adds the video info and sends this object, or a copy of it, to the server.
        createRequest.setSubject(mEtHandbookTheme.getText().toString());
        createRequest.setStartTime((int) startTime);
        createRequest.setEndTime((int) endTime);
        createRequest.setCoverUrl(coverUrl);
        createRequest.setBgmUrl(bgmUrl);
        createRequest.setStudentId(UserManager.getStudentId());
        uploadVideo();
    }

    private void showUploadDialog() {

        // Runs on the UI thread because it may be called after a merge finishes. The dialog is
        // reused across uploads, and its progress is reset to 0 out of 100 each time.
        runOnUiThread(() -> {
            if (uploadDialog == null) {
                uploadDialog = new VideoUploadDialog(HandBookCompleteInfoActivity.this);
            }
            // Cancel only acts on a live upload. It resets the bar, but it does not close the
            // dialog itself.
            uploadDialog.setOnCancelClickListener(() -> {
                if (uploadTask != null && !uploadTask.isCanceled()) {
                    uploadTask.cancel();
                    uploadDialog.setProgressWithText(0);
                }
            });
            uploadDialog.show();
            uploadDialog.setColor(getResources().getColor(R.color.blue_FF4787FF));
            uploadDialog.setTotalProgress(100);
            uploadDialog.setProgressWithText(0);
            uploadDialog.setMessage(this.getString(R.string.video_uploading_text));
        });
    }

    /**
     * 检查合成的视频改动过没，没改过直接预览
     */
    private void onPreviewClick() {
        // Same title check as save, so neither action runs with an empty subject.
        if (TextUtils.isEmpty(mEtHandbookTheme.getText())) {
            ToastUtils.showShort(this.getString(R.string.hand_book_complate_info_hint));
            return;
        }
        // For a video handbook, preview goes through composeVideo. It either opens the existing
        // result or merges first, depending on dirty.
        if (handbookType == 1) {
        composeVideo(true);

        } else {
            // For an electronic handbook, the preview data is serialized to JSON and stored under
            // a SharedPreferences key. The preview activity then loads the web album page, which
            // reads it from there.
            HandBookElectronicPreviewBean previewBean = new HandBookElectronicPreviewBean();
            String title = mEtHandbookTheme.getText().toString();
            previewBean.setSubject(title);
            previewBean.setRecordList(createRequest.getRecordList());
            previewBean.setStudentId(UserManager.getStudentId());
            previewBean.setCoverUrl(coverUrl);
            previewBean.setAuthor(UserManager.getUserInfo().getName());
            previewBean.setStartTime((int) startTime);
            previewBean.setEndTime((int) endTime);
            String dataJson = gson.toJson(previewBean, HandBookElectronicPreviewBean.class);
            SPUtils.getInstance().put("HANDBOOK_ELECTRONIC_PREVIEW_DATA", dataJson);
            HandBookRecordPreviewActivity.start(this, UrlUtils.appendAuthParams(WebUrls.getPhotoAlbumPreviewUrl()), title, true);
        }
    }

    private void onSaveClick() {
        if (TextUtils.isEmpty(mEtHandbookTheme.getText())) {
            ToastUtils.showShort(this.getString(R.string.hand_book_complate_info_hint));
            return;
        }
        // Video saving merges first if needed and then uploads. Electronic saving posts the fields
        // directly, choosing create or edit based on the request's edit mode.
        if (handbookType == 1) {
            composeVideo(false);

        } else {
            //电子手册：新建或编辑
            if (!createRequest.isEditMode()) {
                createEHandbook();
            } else {
                editEHandbook();
            }
        }
    }

    /**
     * One dialog serves both dates. isEnd makes each callback ignore the other date's selection.
     */
    private void showTimePicker(boolean isEnd) {
        TimeWithoutHMDialog timePickerDialog = new TimeWithoutHMDialog(this);
        timePickerDialog.setOnTimeSelectListener(new TimeWithoutHMDialog.OnTimeSelectListener() {
            @Override
            public void onStartSelected(long timeMillis) {
                if (isEnd) {
                    return;
                }
                // Rules for the start date: it may not be after the end of today, and it may not
                // be after the current end date. A rejected choice only shows a toast and leaves
                // startTime unchanged.
                if (timeMillis > TimeUtils.endOfToday()) {
                    ToastUtils.showShort(getString(R.string.growth_record_last_toast));
                    return;
                }
                if (timeMillis > endTime) {
                    ToastUtils.showShort(getString(R.string.growth_record_early_toast));
                    return;
                }
                startTime = timeMillis;
                updateTimeText();
            }

            @Override
            public void onEndSelected(long timeMillis) {
                // Mirror rules for the end date: it may not be after the end of today, and it may
                // not be before startTime.
                if (!isEnd) {
                    return;
                }
                if (timeMillis > TimeUtils.endOfToday()) {
                    ToastUtils.showShort(getString(R.string.growth_record_last_toast));
                    return;
                }
                if (timeMillis < startTime) {
                    ToastUtils.showShort(getString(R.string.growth_record_early_toast));
                    return;
                }
                endTime = timeMillis;
                updateTimeText();
            }

            @Override
            public void onCancel() {
            }
        });

        // When a date is still 0 (unset), the dialog opens at the current time instead.
        long selectedTime = isEnd
                ? (endTime != 0 ? endTime : TimeUtils.currentTimeSeconds())
                : (startTime != 0 ? startTime : TimeUtils.currentTimeSeconds());
        timePickerDialog.showWithTime(selectedTime);
    }

    /**
     * 开始封面图片裁剪
     */
    private void startCrop(String path) {
        File imageFile = new File(path);

        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sourceUri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, imageFile);
        } else {
            sourceUri = Uri.fromFile(imageFile);
        }
        // If the cache image directory cannot be created, no crop starts and nothing is shown to
        // the user.
        boolean exist = FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
        if (exist) {
            File outputFile = FileUtils.getFileByPath(coverTempPath);
            UCrop.of(sourceUri, Uri.fromFile(outputFile))
                    .withOptions(CropOptionsUtils.buildCropOptions(false))
                    .start(this, CUT_REQUEST_CODE);
        }
    }

    /**
     * Uploads the cropped file as multipart field "file". On success, the first returned URL
     * becomes coverUrl and is loaded into the banner through the CDN URL.
     */
    private void uploadCoverImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showShort("上传地址为空");
            return;
        }
        File file = new File(filePath);
        BaseRequest req = com.zhouyou.http.EasyHttp.post("v1/common/upload_image_file");
        req.params("file", file, file.getName(), null);

        addDisposable(req.execute(new ProgressDialogCallBack<UploadPicResult>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(UploadPicResult data) {
                // A response with an empty URL list leaves the previous cover in place.
                if (data != null && data.getUrls().size() > 0) {
                    coverUrl = data.getUrls().get(0);
                    ImageLoaderManager.getInstance().loadUrl(HandBookCompleteInfoActivity.this, ImageUrlUtils.toCdnUrl(coverUrl), mIvBanner);

                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                super.onError(apiException);
                ToastUtils.showShort("上传过程出现问题，请重新上传");
            }
        }));
    }

    /**
     * Resolves the selected track to a local file, reusing a cached copy when one exists.
     * onBgmDownloaded runs once the file is ready.
     */
    private void downloadBgm(String bgmUrl) {
        // An empty URL is the "no music" entry that loadMusicList adds at index 0. It counts as
        // ready with no audio path.
        if (TextUtils.isEmpty(bgmUrl)) {
            bgmLocalPath = "";//伴奏主动空
            onBgmDownloaded();

            return;
        }
        // The cache key is the MD5 of the remote file name, so two URLs ending in the same file
        // name share one cached file.
        String fileName =  FileUtils.getFileName(bgmUrl);
        fileName= com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(fileName);
       bgmLocalPath = StoragePaths.cacheVideoDir + "/" + fileName;

        // Cache hit: the download is skipped entirely.
        if (FileUtils.isFileExists(bgmLocalPath)) {
            bgmDownloaded = true;
            onBgmDownloaded();

            return;
        }
        String url = "";
        try {
             // The whole CDN URL is percent-encoded and then ':' and '/' are restored. Spaces
             // become %20 instead of '+', so "a b.mp3" is requested as "a%20b.mp3". If encoding
             // fails, url stays empty.
             url =  URLEncoder.encode(ImageUrlUtils.toCdnUrl(bgmUrl), "utf-8").replaceAll("\\+", "%20") ;
            url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(bgmLocalPath);
        builder.setUrl(url);

        // bgmDownloaded is cleared at start and on error, so composeVideo is blocked until this
        // download completes.
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                bgmDownloaded = false;
            }

            @Override
            public void onProgress(int progress, int totalProgress, long speed) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete() {
                onBgmDownloaded();
            }

            @Override
            public void onError(Throwable throwable) {
                bgmDownloaded = false;
                if (throwable != null) {
                    ToastUtils.showShort("音乐下载失败" + throwable.toString());
                }
            }
        });
        DownloadTask task = builder.build();
        task.createTask().start();
    }

    /**
     * Downloads every media file into cacheVideoDir, one after another. Each completion is
     * recorded as an FFmpeg clip, and the loading bar advances.
     */
    private void startDownloadVideo(List<GrowthHandBookMediaListResult.ListBean> mediaInfoList) {
        List<BaseDownloadTask> downloadTaskList = new ArrayList<>();
        for (int i = 0; i < mediaInfoList.size(); i++) {
            String url = ImageUrlUtils.toCdnUrl(mediaInfoList.get(i).getMediaInfo().getUrl());
            String fileName = FileUtils.getFileName(url);
            String filePath = StoragePaths.cacheVideoDir+"/"+fileName;
            LogUtils.e("startDownloadVideo",filePath +"-----"+ url);
            BaseDownloadTask downloadTask =  FileDownloader.getImpl().create(url);
            downloadTask.setPath(filePath);
            // Tags are 1-based positions, used only in log output.
            downloadTask.setTag(i + 1);
            downloadTaskList.add(downloadTask);
        }

        // One listener serves the whole queue. Counting completions with processedCount works only
        // because downloadSequentially finishes items in list order.
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {



            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils.e("startDownloadVideo", "下载完成" + task.getTag());

                // Must run before processedCount is incremented, because addFfmpegMedia uses the
                // current count as the index of this item.
                addFfmpegMedia(mediaInfoList, task.getPath());
                processedCount++;


                // The bar max is 100 per item, so passing count times 100 moves it one item at a
                // time. Example: 3 of 4 done gives 300 out of 400.
                updateLoadingProgress(processedCount*100);
                if (finishIfAllProcessed()) {
                    LogUtils.e("startDownloadVideo", "视频图片下载完成");
                }

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failed item still counts toward completion so the queue can finish. It adds no
                // clip and does not move the progress bar.
                processedCount++;
                LogUtils.e("startDownloadVideo", "下载失败" + task.getTag() +e.toString());
                finishIfAllProcessed();

            }

            // Resets the count once every item is done, downloaded or failed, so a later run
            // starts at index 0.
            private boolean finishIfAllProcessed() {
                if (processedCount < mediaInfoList.size()) {
                    return false;
                }
                allMediaDownloaded = true;
                processedCount = 0;
                return true;
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }
        });
        // Disables per-chunk progress callbacks; progress is driven only by completed items.
        queueSet.disableCallbackProgressTimes();

        // Each task is retried up to 3 times before error fires.
        queueSet.setAutoRetryTimes(3);
        queueSet.downloadSequentially(downloadTaskList);

        queueSet.start();


    }

    /**
     * Shows the bar position as a whole percentage rounded to two decimals first. Example: 1 of 3
     * items gives 100/300 = 0.333, then 0.33, then 33%. At exactly 100 it switches to the finished
     * tip and icon.
     */
    private void updateLoadingProgress(int progress) {
        if (mProgressBarLoading != null) {
            mProgressBarLoading.setProgress(progress);
            //1.获取进度条当前百分比进度 = 乘以100格式化为0.00(保留两位小数,四舍五入) 转为整形....
            int progressFinal = (int) (new BigDecimal((float) mProgressBarLoading.getProgress() / mProgressBarLoading.getMax()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100);
            //2.显示当前进度百分比
            mTvLoadingProgress.setText(progressFinal + "%");
            if (progressFinal == 100) {
                //完成
                mTvLoadingTip.setText(getString(R.string.hand_book_download_finish_text));
                mIvLoadingFinishIcon.setVisibility(View.VISIBLE);
                mTvLoadingProgress.setVisibility(View.GONE);
            } else {
                mTvLoadingTip.setText(getString(R.string.hand_book_download_text));
                mIvLoadingFinishIcon.setVisibility(View.GONE);
                mTvLoadingProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the media item at index processedCount as a clip, with empty subtitle fields.
     * attachEditInfo may fill those later.
     */
    private void addFfmpegMedia(List<GrowthHandBookMediaListResult.ListBean> mediaInfoList, String path) {
        // A mediaType of 1 becomes clip type 2, and any other value becomes clip type 1.
        int type = mediaInfoList.get(processedCount).getMediaType() == 1 ? 2 : 1;
        String id = mediaInfoList.get(processedCount).getMediaId();
        MediaItem ffmpegMedia = new MediaItem(id, type, path, "", "", "");
        ffmpegMediaList.add(ffmpegMedia);
        // Remembers which mediaInfoList position this clip came from, because failed downloads
        // leave gaps.
        ffmpegMediaIndexes.add(processedCount);
    }

    /**
     * Merges the downloaded clips, intro and music into outputPath, then previews or uploads
     * through SynthesisCallback. When nothing has changed since the last merge, the existing file
     * is reused.
     */
    private void composeVideo(boolean preview) {
        LogUtils.e("startDownloadVideo", allMediaDownloaded +"---"+bgmDownloaded);
        // Both the media queue and the music must be ready. Otherwise a toast explains why preview
        // or save cannot proceed.
        if (!allMediaDownloaded || !bgmDownloaded) {
            ToastUtils.showShort(getString(preview ? R.string.hand_book_video_preview_unable : R.string.hand_book_download_text));
            return;
        }
        if (TextUtils.isEmpty(mEtHandbookTheme.getText())) {
            ToastUtils.showShort(this.getString(R.string.hand_book_complate_info_hint));
            return;
        }
        // When dirty is false, outputPath is taken as the current result. Preview opens it
        // directly, passing false only for ratio 3, where the width exceeds the height; save
        // uploads it without merging again.
        if (!dirty) {
            //如果生成完成且未改过视频,直接预览
            if (preview) {
                HandBookMediaPreviewActivity.start(this, outputPath, "",mEtHandbookTheme.getText().toString(), ratioType == 3 ? false : true);
            } else {
                prepareUpload();
            }
            return;
        }
        int width;
        int height;
        LogUtils.e("startDownloadVideo", "Bgm地址"+bgmLocalPath);
        // Subtitles from the saved record list are copied onto clips before the builder reads
        // ffmpegMediaList.
        attachEditInfo();
        showMergeLoadingDialog();
        String notice = mEtHandbookTheme.getText().toString();
        // The builder is created once and reused for later merges; onDestroy calls the static
        // release.
        if (ffmpegBuilder == null) {
            ffmpegBuilder = new FFmpegBuilder(this);
        }

        // Any duration value other than 1 or 2, including 3, keeps the Long default.
        FFmpegBuilder.Duration durationTypeEnum = FFmpegBuilder.Duration.Long;
        switch (durationType) {
            case 1:
                durationTypeEnum = (FFmpegBuilder.Duration.Short);
                break;
            case 2:
                durationTypeEnum = (FFmpegBuilder.Duration.Medium);
                break;
        }
        // An unknown ratio falls into the default branch and is treated like 1 (720x1280).
        switch (ratioType) {
            case 1:
            default:
                width = 720;
                height = 1280;
                break;
            case 2:
                width = 550;
                height = 1280;
                break;
            case 3:
                width = 1280;
                height = 960;

                break;
        }
        ffmpegBuilder.withMediaList(ffmpegMediaList);
        ffmpegBuilder.withAudioPath(bgmLocalPath);
        ffmpegBuilder.withOutputDir(mediaDir);
        ffmpegBuilder.withOutputFileName(outputFileName);
        ffmpegBuilder.withIntro(new MediaItem("0", 4, "", mEtHandbookTheme.getText().toString(), "PORTFOLIO", TimeUtils.formatDateDot(startTime) + "-" + TimeUtils.formatDateDot(endTime)));
        // Height is passed first, in the order withSize takes its arguments.
        ffmpegBuilder.withSize(height, width);
        ffmpegBuilder.withDuration(durationTypeEnum);
        ffmpegBuilder.withAuthor(UserManager.getUserInfo().getName());
        ffmpegBuilder.withCoverUrl(ImageUrlUtils.toCdnUrl(UserManager.getUserInfo().getArea()));
        // SynthesisCallback receives the preview flag so that, after merging, it can take the
        // preview path or the upload path.
        ffmpegBuilder.withProgressListener(new SynthesisCallback(this, preview));
        ffmpegBuilder.start();
    }

    /**
     * Uploads the merged file to the family-school video directory under a name made from the
     * current time in seconds. On success it attaches the video's measurements and then creates or
     * edits the handbook.
     */
    private void uploadVideo() {
        String localPath = mediaDir + "/" + outputFileName;
        showUploadDialog();
        String objectDir = com.lorlara.library_base.utils.ImageUrlUtils.familySchoolVideoDir();
        String objectName = TimeUtils.currentTimeSeconds() + ".mp4";
        uploadTask = MeishaFileUploader.getInstance().uploadFile(HandBookCompleteInfoActivity.this, objectDir, localPath, objectName, new MeishaFileUploadListener() {
            @Override
            public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                // Width, height and duration are read from the local file, because the upload
                // result does not carry them.
                String remotePath = request.getObjectKey();
                int width = MediaUtils2.getDisplayWidth(localPath);
                int height = MediaUtils2.getDisplayHeight(localPath);
                int duration = MediaUtils2.getVideoDuration(localPath);
                GrowthHandBookCreateRequest.VideoInfoBean videoInfo = new GrowthHandBookCreateRequest.VideoInfoBean();
                videoInfo.setUrl(remotePath);
                videoInfo.setWidth(width);
                videoInfo.setHeight(height);
                videoInfo.setDuration(duration);
                videoInfo.setDurationType(durationType);
                videoInfo.setProportion(ratioType);
                createRequest.setVideoInfo(videoInfo);
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                // Edit mode sends the full createRequest to the edit endpoint; a new handbook goes
                // through createVideoHandbook.
                if (!createRequest.isEditMode()) {
                    createVideoHandbook();
                    return;
                }
                editVideoHandbook();
            }

            @Override
            public void onUploadFail(PutObjectRequest request, String msg) {
                // A failed upload only closes the dialog; no toast is shown and the merged file is
                // kept for another try.
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, long percent) {
                if (uploadDialog != null) {
                    uploadDialog.setProgressWithText((int) percent);
                }
            }
        });
    }

    /**
     * Sends a copy of createRequest that has only the fields the create endpoint needs.
     */
    private void createVideoHandbook() {
        GrowthHandBookCreateRequest request = new GrowthHandBookCreateRequest();
        request.setSubject(createRequest.getSubject());
        request.setStudentId(createRequest.getStudentId());
        request.setCoverUrl(createRequest.getCoverUrl());
        request.setStartTime(createRequest.getStartTime());
        request.setEndTime(createRequest.getEndTime());
        request.setBgmUrl(createRequest.getBgmUrl());
        request.setMediaIdList(createRequest.getMediaIdList());
        request.setVideoInfo(createRequest.getVideoInfo());
        // Record list, complete-info result and handbook id are cleared on the copy, so the create
        // payload carries none of them.
        request.setRecordList(null);
        request.setMediaCompleteInfoResult(null);
        request.setHandbookId(null);
        BaseRequest req = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/create_video_handbook");
        req.params("data", GsonUtils.toJson(request));
        addDisposable(req.execute(new ProgressDialogCallBack<OnlyIDRequest>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(OnlyIDRequest data) {
                ToastUtils.showShort(getString(R.string.hand_book_video_create_success));
                navigateToHandbookList();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                super.onError(apiException);
            }
        }));
    }

    /**
     * Syncs the subject, cover and dates into createRequest, then posts the whole request as JSON
     * under "data".
     */
    private void createEHandbook() {
        fillRequestFromInput();
        BaseRequest req = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/create_e_handbook");
        req.params("data", GsonUtils.toJson(createRequest));
        addDisposable(req.execute(new ProgressDialogCallBack<OnlyIDRequest>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(OnlyIDRequest data) {
                ToastUtils.showShort(getString(R.string.hand_book_video_create_success));
                navigateToHandbookList();
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                super.onError(apiException);
            }
        }));
    }

    /**
     * Edit uses a raw String callback so the handbook-deleted response can be read. The body is
     * parsed into ApiResult by hand.
     */
    private void editEHandbook() {
        fillRequestFromInput();
        BaseRequest req = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/edit_e_handbook");
        req.params("data", GsonUtils.toJson(createRequest));
        addDisposable(req.execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(String json) {
                // The response's data is typed as GrowthHandBookCreateRequest, so the relation and
                // user-name fields can be read for the toast.
                ApiResult result2 = GsonUtils.fromJson(json, new TypeToken<ApiResult<GrowthHandBookCreateRequest>>() {
                }.getType());
                int code = result2.getCode();
                GrowthHandBookCreateRequest growthHandBookCreateRequest = (GrowthHandBookCreateRequest) result2.getData();
                if (code == 0) {
                    ToastUtils.showShort(getString(R.string.save_success));
                    navigateToHandbookList();
                } else if (code == -5001) {
                    String relationship = growthHandBookCreateRequest.getRelation();
                    String userName=growthHandBookCreateRequest.getUserName();
                    String curName=UserManager.getUserInfo().getName();
                    if (LanguageUtils.isEnglishMode()) {
                        ToastUtils.showShort("Fail to save, it has been deleted by "+relationship + ".");

                    }else {
                        ToastUtils.showShort("保存失败,该手册已被"+curName+"的"+relationship + userName + "删除");

                    }
                    navigateToHandbookList();

                }


            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                super.onError(apiException);
                ToastUtils.showShort("编辑失败");
            }
        }));
    }

    /**
     * Same response handling as editEHandbook, for the video handbook. It runs after the upload
     * has set the video info.
     */
    private void editVideoHandbook() {
        BaseRequest req = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/edit_video_handbook");
        req.params("data", GsonUtils.toJson(createRequest));
        addDisposable(req.execute(new ProgressDialogCallBack<String>(new RequestHelper().createSubscriber(this)) {
            @Override
            public void onSuccess(String json) {
                ApiResult result2 = GsonUtils.fromJson(json, new TypeToken<ApiResult<GrowthHandBookCreateRequest>>() {
                }.getType());
                int code = result2.getCode();
                GrowthHandBookCreateRequest growthHandBookCreateRequest = (GrowthHandBookCreateRequest) result2.getData();
                if (code == 0) {
                    ToastUtils.showShort(getString(R.string.save_success));
                    navigateToHandbookList();
                } else if (code == -5001) {
                    String relationship = growthHandBookCreateRequest.getRelation();
                    String userName=growthHandBookCreateRequest.getUserName();
                    String curName=UserManager.getUserInfo().getName();
                    if (LanguageUtils.isEnglishMode()) {
                        ToastUtils.showShort("Fail to save, it has been deleted by "+relationship + ".");

                    }else {
                        ToastUtils.showShort("保存失败,该手册已被"+curName+"的"+relationship + userName + "删除");

                    }
                    navigateToHandbookList();

                }

            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                super.onError(apiException);
                ToastUtils.showShort("编辑失败");
            }
        }));
    }

    /**
     * Final step of every successful create or edit.
     */
    private void navigateToHandbookList() {
        // Clears every downloaded clip, cached track and the merged result, because all of them
        // live in cacheVideoDir.
        FileUtils.deleteAllInDir(StoragePaths.cacheVideoDir);
        //刷新列表
        EventBus.getDefault().post(new RefreshHandBooListEvent());
        Intent intent = new Intent(HandBookCompleteInfoActivity.this,
                HandBookListActivity.class);
        // NEW_TASK lets the list open from this context; the refresh event posted above tells any
        // listening list screen to reload.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shared by both electronic save paths; bgm and media fields on createRequest are not touched
     * here.
     */
    private void fillRequestFromInput() {
        createRequest.setSubject(mEtHandbookTheme.getText().toString());
        createRequest.setCoverUrl(coverUrl);
        createRequest.setStartTime((int) startTime);
        createRequest.setEndTime((int) endTime);
    }

    /**
     * Copies each record's text and date onto the matching clip. The clip is found by media object
     * id through HandBookMediaMapper's map. It does nothing when there is no saved record info or
     * media list.
     */
    private void attachEditInfo() {
        if (createRequest.getMediaCompleteInfoResult() == null) {
            return;
        }
        List<GrowthRecordListResult.ListBean> recordListBeans = createRequest.getMediaCompleteInfoResult().getList();
        List<GrowthHandBookMediaListResult.ListBean> mediaInfoList = createRequest.getMediaInfoList();
        if (recordListBeans == null ||mediaInfoList==null ) {
            return;
        }
        // Keyed by media id, so each media item looks up its record in one step instead of
        // scanning the list.
        HashMap<String, HandBookMediaMapper.MediaItemInfo> recordMap = HandBookMediaMapper.buildMap(recordListBeans);
        for (int i = 0; i < mediaInfoList.size(); i++) {
            String mediaId = mediaInfoList.get(i).getObjectId();
            if (recordMap.containsKey(mediaId)) {
                HandBookMediaMapper.MediaItemInfo mediaItemInfo = recordMap.get(mediaId);
                if (mediaItemInfo != null) {
                    // Looks up the ffmpegMediaList entry recorded for position i in mediaInfoList.
                    // A failed download has no entry.
                    int ffmpegIndex = ffmpegMediaIndexes.indexOf(i);
                    if (ffmpegIndex >= 0) {
                        ffmpegMediaList.get(ffmpegIndex).setSubtitle(mediaItemInfo.getContent());
                        ffmpegMediaList.get(ffmpegIndex).setStartTime(mediaItemInfo.getDate());
                    }
                }
            }
        }
    }

    /**
     * If the intent is missing or carries no request, this returns early and leaves createRequest
     * null.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        // The type defaults to 1, so a missing extra is treated as a video handbook.
        handbookType = getIntent().getIntExtra("EXTRA_HANDBOOK_TYPE",1);
        createRequest = (GrowthHandBookCreateRequest) getIntent().getSerializableExtra("EXTRA_MEDIA_CREATE_REQUEST");
        if (createRequest == null) {
            return;
        }
        // Electronic handbooks hide the duration, music, ratio and download rows, and the banner
        // is set to 344dp tall.
        if (handbookType == 2) {
            mLnVideoDuration.setVisibility(View.GONE);
            mDividerVideoDuration.setVisibility(View.GONE);
            mLnVideoMusic.setVisibility(View.GONE);
            mDividerVideoMusic.setVisibility(View.GONE);
            mLnVideoRation.setVisibility(View.GONE);
            mDividerVideoRation.setVisibility(View.GONE);
            mRlLoading.setVisibility(View.GONE);

            mRlBanner.getLayoutParams().height = com.blankj.utilcode.util.SizeUtils.dp2px(344.0F);
        }
        // Edit mode for a video still marks it dirty, so the first preview or save merges again.
        if (handbookType == 1 && createRequest.isEditMode()) {
            dirty = true;
        }
    }

    /**
     * Video setup: the dates and cover come from the request, then the download permission flow
     * starts. In edit mode, the saved duration and ratio are shown.
     */
    private void setupVideoCover() {
        startTime = createRequest.getStartTime();
        endTime = createRequest.getEndTime();
        coverUrl = createRequest.getCoverUrl();
        // Starts the media downloads after the permission grant; the downloads finish
        // asynchronously.
        checkPermissionAndDownload();
        updateTimeText();
        if (createRequest.isEditMode()) {
            restoreVideoInfo();
        }

        ImageLoaderManager.getInstance().loadUrlCircle(this, ImageUrlUtils.toCdnUrl(coverUrl), mIvBanner, R.mipmap.bg_default_image_horizontal);
    }

    /**
     * Selects the saved track if it is still in the server list, and otherwise picks one at
     * random. The chosen entry is flagged selected and paused for the picker dialog.
     */
    private void restoreBgmSelection() {
        String savedBgmUrl = createRequest.getBgmUrl();
        if (TextUtils.isEmpty(savedBgmUrl)) {
            pickRandomBgm();
            return;
        }
        // Matching is by exact URL. The first match wins, and its download starts right away.
        boolean found = false;
        for (int j = 0; j < musicList.size(); j++) {
            if (savedBgmUrl.equals(musicList.get(j).getUrl())) {
                musicList.get(j).setSelect(true);
                musicList.get(j).setPause(true);
                bgmUrl = musicList.get(j).getUrl();
                bgmName = musicList.get(j).getName();
                downloadBgm(bgmUrl);
                found = true;
                break;
            }
        }
        // A saved track that is no longer offered falls back to a random pick.
        if (!found) {
            pickRandomBgm();
        }
    }

    /**
     * The list always holds at least the "no music" entry at index 0, so nextInt never gets 0
     * here. A random pick can be that entry, which leads to no background track.
     */
    private void pickRandomBgm() {
        Random random = new Random();
        int randomIndex = random.nextInt(musicList.size());
        musicList.get(randomIndex).setSelect(true);
        musicList.get(randomIndex).setPause(true);
        bgmUrl = musicList.get(randomIndex).getUrl();
        bgmName = musicList.get(randomIndex).getName();
        downloadBgm(bgmUrl);
    }

    /**
     * Fills the title, then the type-specific setup. An empty saved subject becomes a default
     * title built from the user's name.
     */
    private void initFromData() {
        String subject;
        if (TextUtils.isEmpty(createRequest.getSubject())) {
            subject = getString(R.string.handbook_title2, UserManager.getUserInfo().getName());
        } else {
            subject = createRequest.getSubject();
        }
        mEtHandbookTheme.setText(subject);
        // Puts the cursor after the text so typing continues the title.
        mEtHandbookTheme.setSelection(subject.length());
        mTvHandbookTitle.setText(subject);
        // Only video handbooks load the music list; an electronic handbook never touches music
        // state.
        if (handbookType == 1) {
            setupVideoCover();
            loadMusicList();
        } else if (handbookType == 2) {
            setupElectronicCover();

        }

    }

    /**
     * durationType is assigned inside the switch header, so the field takes the saved value even
     * if it is not 1 to 3 and no label matches.
     */
    private void restoreVideoInfo() {
        switch (durationType = createRequest.getVideoInfo().getDurationType()) {
            case 1:
                mTvVideoDuration.setText(getString(R.string.handbook_duration_short_text));
                break;
            case 2:
                mTvVideoDuration.setText(getString(R.string.handbook_duration_middle_text));
                break;
            case 3:
                mTvVideoDuration.setText(getString(R.string.handbook_duration_long_text));
                break;
        }
        // The saved proportion replaces ratioType and selects the matching label.
        ratioType = createRequest.getVideoInfo().getProportion();
        switch (ratioType) {
            case 1:
                mTvVideoRation.setText(getString(R.string.hand_book_video_ration1));
                break;
            case 2:
                mTvVideoRation.setText(getString(R.string.hand_book_video_ration2));
                break;
            case 3:
                mTvVideoRation.setText(getString(R.string.hand_book_video_ration3));
                break;
        }
    }

    /**
     * Electronic setup shows the bundled default cover when no cover URL has been chosen yet.
     */
    private void setupElectronicCover() {
        startTime = createRequest.getStartTime();
        endTime = createRequest.getEndTime();
        coverUrl = createRequest.getCoverUrl();
        updateTimeText();
        if (TextUtils.isEmpty(coverUrl)) {
            ImageLoaderManager.getInstance().loadResourceCircle(this, R.mipmap.bg_handbook_electronic_default_cover, mIvBanner, R.mipmap.bg_default_image_horizontal);
        } else {
            ImageLoaderManager.getInstance().loadUrlCircle(this, ImageUrlUtils.toCdnUrl(coverUrl), mIvBanner, R.mipmap.bg_default_image_horizontal);
        }
    }

    /**
     * Media download runs only after every requested permission is granted. A refusal leaves
     * allMediaDownloaded false, so video preview and save stay blocked.
     */
    private void checkPermissionAndDownload() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                List<GrowthHandBookMediaListResult.ListBean> mediaInfoList = createRequest.getMediaInfoList();
                // With no media to fetch, the loading row stays in its layout state and
                // allMediaDownloaded stays false.
                if (mediaInfoList == null || mediaInfoList.size() == 0) {
                    return;
                }
                mRlLoading.setVisibility(View.VISIBLE);
                mTvLoadingTip.setText(getString(R.string.hand_book_download_text));
                // The bar maximum is 100 per item and matches the count times 100 that is passed
                // on each completion.
                mProgressBarLoading.setMax(100 * mediaInfoList.size());
                FileUtils.createOrExistsDir(StoragePaths.cacheVideoDir);
                startDownloadVideo(mediaInfoList);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestPermissions();
    }

    /**
     * The option labels are built once and reused. Wheel position 0, 1 or 2 maps to ratio type 1,
     * 2 or 3.
     */
    private void showRatioPicker() {
        if (ratioOptions == null || ratioOptions.size() == 0) {
            ratioOptions.add(getString(R.string.hand_book_video_ration1));
            ratioOptions.add(getString(R.string.hand_book_video_ration2));
            ratioOptions.add(getString(R.string.hand_book_video_ration3));
        }

        SingleSelectWheelDialog dialog = new SingleSelectWheelDialog(this, ratioOptions);
        // Opens with the current ratio selected, converted to the 0-based wheel index.
        dialog.setSelectedIndex(ratioType - 1);
        dialog.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dirty = true;
                // Any pick, even the current one, marks the video dirty so the next preview or
                // save merges again.
                ratioType = position + 1;
                switch (ratioType) {
                    case 1:
                        mTvVideoRation.setText(getString(R.string.hand_book_video_ration1));
                        break;
                    case 2:
                        mTvVideoRation.setText(getString(R.string.hand_book_video_ration2));
                        break;
                    case 3:
                        mTvVideoRation.setText(getString(R.string.hand_book_video_ration3));
                        break;
                }
            }
        });
    }

    /**
     * Same scheme as the ratio picker: the labels are built once, and wheel position plus one
     * gives durationType.
     */
    private void showDurationPicker() {
        if (durationOptions == null || durationOptions.size() == 0) {
            durationOptions.add(getString(R.string.handbook_duration_short_text));
            durationOptions.add(getString(R.string.handbook_duration_middle_text));
            durationOptions.add(getString(R.string.handbook_duration_long_text));
        }
        SingleSelectWheelDialog dialog = new SingleSelectWheelDialog(this, durationOptions);
        dialog.setSelectedIndex(durationType - 1);
        dialog.setOnItemSelectListener(new SingleSelectWheelDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dirty = true;
                // Any pick, even the current one, marks the video dirty.
                durationType = position + 1;
                switch (durationType) {
                    case 1:
                        mTvVideoDuration.setText(getString(R.string.handbook_duration_short_text));
                        break;
                    case 2:
                        mTvVideoDuration.setText(getString(R.string.handbook_duration_middle_text));
                        break;
                    case 3:
                        mTvVideoDuration.setText(getString(R.string.handbook_duration_long_text));
                        break;
                }
            }
        });
    }

    /**
     * Fetches the background tracks. On success, it restores the saved choice in edit mode, or
     * otherwise picks one at random and starts its download.
     */
    private void loadMusicList() {
        BaseRequest req = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/background_music_list");
        req.params("data", GsonUtils.toJson(""));
        addDisposable(req.execute(new com.zhouyou.http.callback.SimpleCallBack<List<HandBookMusicListResult>>() {
            @Override
            public void onSuccess(List<HandBookMusicListResult> data) {
                musicListLoaded = true;

                // Replaces any earlier list, so a retry after an error does not duplicate entries.
                musicList.clear();
                musicList.addAll(data);
                HandBookMusicListResult result = new HandBookMusicListResult();
                result.setName(getString(R.string.growth_record_no_bgm));
                result.setUrl("");
                // The "no music" entry with an empty URL always sits at index 0; downloadBgm
                // treats an empty URL as ready with no audio.
                musicList.add(0, result);
                if (createRequest.isEditMode()) {
                    restoreBgmSelection();
                } else {
                    pickRandomBgm();
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                // While this stays false, the music dialog does not open; tapping the music row
                // loads the list again.
                musicListLoaded = false;
                ToastUtils.showShort("音乐列表加载失败");
            }
        }));

    }

    /**
     * Keeps the header title in step with the input and marks the video dirty on every edit.
     */
    private void addTitleWatcher() {
        mEtHandbookTheme.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    mTvHandbookTitle.setText(s.toString());
                    dirty = true;
                }
            }
        });
    }

    /**
     * Shows both dates in ISO and dotted form, and the dotted range in the header.
     */
    private void updateTimeText() {
        mTvStartTime.setText(TimeUtils.formatIsoDate(startTime));
        mTvEndTime.setText(TimeUtils.formatIsoDate(endTime));
        mTvHandbookTime.setText(TimeUtils.formatDateDot(startTime) + "-" + TimeUtils.formatDateDot(endTime));
        // Called on load and after each accepted date change. Each call requires a new merge,
        // because the intro clip shows this date range.
        dirty = true;
    }

    /**
     * The dialog shares musicList, so select flags set by earlier picks carry over. A click only
     * records the URL and name, and choosing "use" downloads that track.
     */
    private void showMusicSelectDialog() {
        if (musicListLoaded) {
            musicDialog = new HandBookSelectMusicDialog(this, musicList);
            musicDialog.setMusicSelectListener(new HandBookSelectMusicDialog.MusicSelectListener() {
                @Override
                public void onMusicUse(String MusicUrl) {
                    downloadBgm(MusicUrl);
                    dirty = true;
                }

                @Override
                public void onMusicClick(String MusicUrl, String musicName, boolean selected) {
                    // Only records the choice. The header name updates when onMusicUse finishes
                    // the download through onBgmDownloaded.
                    bgmUrl = MusicUrl;
                    bgmName =musicName;

                }
            });
            musicDialog.show();
        } else {
            loadMusicList();
        }
    }


    /**
     * Changing the cover starts here: permission, then gallery pick, then crop, then upload. Each
     * step continues in onActivityResult.
     */
    private void openGalleryPicker() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                // Opens the gallery for a single image with compression into cacheImageDir. The
                // result comes back under code PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(HandBookCompleteInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .maxVideoSelectNum(1)
                        .hideBottomControls(false)
                        .isCompress(true)
                        .compressSavePath(StoragePaths.cacheImageDir)
                        .minimumCompressSize(1)
                        .isCamera(false)
                        .isWeChatStyle(true)
                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestPermissions();
    }

}
