/*
 * Shows one video with a cover image over it. The URL and cover come from a WatchVideoBean or from
 * two string extras, and playback runs through WatchVideoViewJzvdStd with ExoPlayerMediaInterface.
 * initView2 calls parseIntent before setupPlayer, which reads the values parseIntent sets. A
 * remote video can be saved by long press: after a permission request it downloads into
 * StoragePaths.EXTERNAL_VIDEO_DIR, shows progress in a VideoUploadDialog and then adds the file to
 * the gallery. uploadDialog and downloadId are shared by the download callbacks and the dialog's
 * cancel button. A videoUrl that names an existing file skips CDN mapping, the proxy and the save
 * menu.
 */
package com.lorlara.library_base.ui.activity.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.WatchVideoBean;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.MediaUtils2;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.image.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WatchVideoActivity extends BaseActivity {

    //入口的类型
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CLASS_SPACE = TYPE_DEFAULT + 1;
    /**
     * A bean under this key takes priority; the two string extras below are read only when it is
     * absent.
     */
    public static final String EXTRA_WATCH_VIDEO_BEAN = "EXTRA_WATCH_VIDEO_BEAN";
    public static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    public static final String EXTRA_VIDEO_COVER_URL = "EXTRA_VIDEO_COVER_URL";

    private String videoUrl;
    private String coverUrl;
    @BindView(R2.id.watchVideoViewJzvdStd)
    WatchVideoViewJzvdStd mJZVideoPlayer;
    @BindView(R2.id.surface_container)
    View mSurfaceContainer;
    @BindView(R2.id.photoView)
    PhotoView mPhotoView;
    @BindView(R2.id.fl_cover)
    FrameLayout mFlCover;

    /**
     * Stays true for launches through start(Context, String, String), which carry no bean.
     */
    private boolean canDownload = true;

    /**
     * Id returned when the download task starts; the dialog's cancel button pauses and clears that
     * task.
     */
    private int downloadId;

    /**
     * Carries the delayed start-button click; its pending messages are removed in onDestroy.
     */
    private Handler handler = new Handler();

    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        WatchVideoBean bean = getIntent().getParcelableExtra(EXTRA_WATCH_VIDEO_BEAN);
        if (bean == null) {
            videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
            coverUrl = getIntent().getStringExtra(EXTRA_VIDEO_COVER_URL);
        } else {
            videoUrl = bean.getVideoUrl();
            coverUrl = bean.getCoverUrl();
            bean.getFromType();
            canDownload = bean.isCanDownload();
        }

        // A value that names an existing file is kept as it is, cover included; anything else is
        // mapped with toCdnUrl.
        if (!FileUtils.isFileExists(videoUrl)) {
            videoUrl = ImageUrlUtils.toCdnUrl(videoUrl);
            coverUrl = ImageUrlUtils.toCdnUrl(coverUrl);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_video;
    }

    @Override
    protected void initView2() {

        // Must run first, because setupPlayer reads videoUrl, coverUrl and canDownload.
        parseIntent();

        setupPlayer();

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        //设置全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void downloadWithPermission(String url) {
        // The helper is built on whatever ActivityUtils.getTopActivity() returns, cast to FragmentActivity. The failure
        // callback is empty, so a refused permission ends the save without any message.
        PermissionRequester permission = new PermissionRequester(((FragmentActivity) com.blankj.utilcode.util.ActivityUtils.getTopActivity()));
        permission.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                String rootDir = StoragePaths.EXTERNAL_VIDEO_DIR;
                // Makes sure the target directory exists before downloadVideo writes its file
                // there.
                FileUtils.createOrExistsDir(rootDir);
                downloadVideo(url);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        permission.requestPermissions();
    }

    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_VIDEO_COVER_URL, coverUrl);
        context.startActivity(intent);
    }

    private VideoUploadDialog uploadDialog;

    /**
     * Skipped once the activity is finishing; the progress is reset to 0 after dismissal, so a
     * reused dialog starts empty.
     */
    private void dismissUploadDialog() {

        if (isFinishing()) {
            return;
        }

        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog.setProgressWithText(0);
        }
    }

    /**
     * Plays remote videos through the proxy URL from BaseApplication.getProxy and local files
     * directly, with saved progress turned off. Playback is started by clicking the player's start
     * button 100 ms later from handler, after setUp has run.
     */
    private void setupPlayer() {

        String url = videoUrl;

        LogUtils.e("dasdasda",url);
        if (!FileUtils.isFileExists(videoUrl)) {
            url = BaseApplication.getProxy(getApplicationContext()).getProxyUrl(videoUrl);
        }
        Jzvd.SAVE_PROGRESS = false;
        JZDataSource dataSource = new JZDataSource(url);
        mJZVideoPlayer.setMediaInterface(ExoPlayerMediaInterface.class);
        mJZVideoPlayer.setUp(dataSource, 0);


        // Without a cover URL, a frame taken from the video by MediaUtils2.getFrameBitmap is shown
        // as the cover image.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoaderManager.getInstance().loadUrl(this, coverUrl, mPhotoView);
        } else {
            Bitmap bitmap = MediaUtils2.getFrameBitmap(videoUrl);
            mPhotoView.setImageBitmap(bitmap);
        }

        mSurfaceContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Local files, and bean launches with canDownload false, get no menu; returning
                // false leaves the long press unconsumed.
                if (canDownload && !FileUtils.isFileExists(videoUrl)) {
                    showSaveMenu();
                }
                return false;
            }
        });

        //让播放按钮触发点击事件
        handler.postDelayed(() -> mJZVideoPlayer.startButton.performClick(), 100);
    }

    /**
     * 隐藏视频封面
     */
    public void hideVideoCover() {
        // Called from WatchVideoViewJzvdStd when playback starts; mFlCover is null after the
        // binding is cleared, hence the check.
        if (mFlCover != null) {
            mFlCover.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending start click so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Leaving the screen releases every Jzvd player, so playback does not continue in the
            // background; any exception is printed and ignored.
            Jzvd.releaseAllVideos();
            Jzvd.FULLSCREEN_ORIENTATION = 4;
            Jzvd.NORMAL_ORIENTATION = 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both orientation fields are set to 4 here and in onPause, so the value holds whenever
        // this screen is shown.
        Jzvd.FULLSCREEN_ORIENTATION = 4;
        Jzvd.NORMAL_ORIENTATION = 4;
    }

    /**
     * One dialog is created lazily and reused for every download, and each show resets it to 0 of
     * 100.
     */
    private void showDownloadDialog(String path) {
        if (isFinishing()) {
            return;
        }

        if (uploadDialog == null) {
            uploadDialog = new VideoUploadDialog(this);
        }
        uploadDialog.show();
        uploadDialog.setMessage(getString(R.string.download_video_text));
        uploadDialog.setProgressWithText(0);
        uploadDialog.setTotalProgress(100);
        uploadDialog.setClickListener(new VideoUploadDialog.OnUploadClickListener() {
            @Override
            public void onClick() {
                // Cancel pauses the task by downloadId, then clears its stored state and the file
                // at path.
                FileDownloader.getImpl().pause(downloadId);
                FileDownloader.getImpl().clear(downloadId, path);
            }
        });
    }

    private void showSaveMenu() {
        // A one-item menu: any selection starts the permission request and download, so position
        // is not read, and an empty videoUrl does nothing.
        MultiItemSelectItem item = new MultiItemSelectItem();
        item.setName(getString(R.string.save_video_text));
        item.setChecked(true);
        List<MultiItemSelectItem> list = new ArrayList<>();
        list.add(item);

        MultiItemSelectDialog dialog = new MultiItemSelectDialog(this, list);
        dialog.setItemColor(getResources().getColor(R.color.blue_FF4787FF));
        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (TextUtils.isEmpty(videoUrl)) {
                    return;
                }
                downloadWithPermission(ImageUrlUtils.toCdnUrl(videoUrl));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void downloadVideo(String downloadUrl) {
        // Files are named by the current time in seconds, so a download started in a new second
        // gets its own .mp4 under EXTERNAL_VIDEO_DIR.
        String path = StoragePaths.EXTERNAL_VIDEO_DIR + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(path);
        builder.setUrl(downloadUrl);
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                // The dialog appears only when the download actually starts, not when the menu
                // item is chosen.
                showDownloadDialog(path);
            }

            @Override
            public void onError(Throwable e) {
                dismissUploadDialog();
                ToastUtils.showShort("下载失败");
            }

            @Override
            public void onProgress(int current, int total, long progress) {
                // Percent of bytes: 512 of 2048 gives 0.25 × 100 = 25; a total of 0, or no dialog
                // yet, skips the update.
                if (total != 0 && uploadDialog != null) {
                    uploadDialog.setProgressWithText((int) ((current * 1.0f / total) * 100));
                }
            }

            @Override
            public void onComplete() {
                ToastUtils.showShort(getString(R.string.download_video_success_toast));
                dismissUploadDialog();
                // The file is handed to the gallery only after the success toast is shown and the
                // dialog is dismissed.
                saveToAlbum(new File(path));
            }

            @Override
            public void onPause() {

            }
        });
        DownloadTask task = builder.build();
        // start() returns the id that the cancel button in showDownloadDialog later uses.
        downloadId = task.createTask().start();
    }

    /**
     * 保存视频到相册
     */
    private void saveToAlbum(File file) {
        FileOpenUtils.saveToGallery(this, file, false);
    }


    /**
     * The bean route is the only way to turn saving off through canDownload.
     */
    public static void start(Context context, WatchVideoBean bean) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(EXTRA_WATCH_VIDEO_BEAN, bean);
        context.startActivity(intent);
    }
}
