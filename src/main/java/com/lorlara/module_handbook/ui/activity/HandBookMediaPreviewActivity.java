/*
 * Plays a handbook video full screen, with a menu to edit, delete or share it and a long-press
 * option to save a non-local video to the device. Callers use one of the start overloads, which
 * pack the extras that processIntent reads in initView2 before initVideoPlayer builds the player
 * from videoPath. Local files play directly and other paths go through the application proxy.
 * Saving runs as a chain: the long-press menu, a permission request, directory creation, then a
 * DownloadTask whose listener drives the progress dialog and finally saves the file to the
 * gallery. Deletion picks one of two POST endpoints by isVideoExample and, on success, posts a
 * RefreshHandBooListEvent and opens HandBookListActivity; the shared handler carries the delayed
 * playback start and the orientation switch, and onDestroy clears it.
 */
package com.lorlara.module_handbook.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.photoview.PhotoView;
import com.lorlara.library_base.R;
import com.lorlara.library_base.app.BaseApplication;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.media.ExoPlayerMediaInterface;
import com.lorlara.library_base.ui.adapter.MultiItemSelectItem;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.dialog.VideoUploadDialog;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_handbook.R2;
import com.lorlara.module_handbook.api.request.HandBookDeleteExampleRequest;
import com.lorlara.module_handbook.api.request.HandBookDeleteRequest;
import com.lorlara.module_handbook.bean.event.RefreshHandBooListEvent;
import com.lorlara.module_handbook.ui.widget.jzvd.HandBookVideoPreviewJzvdStd;
import com.lorlara.module_handbook.ui.widget.popup.HandBookMorePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HandBookMediaPreviewActivity extends BaseActivity {

    /**
     * Extra keys written by the start overloads and read back in processIntent; both sides must
     * use the same constant for a value to arrive.
     */
    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    public static final String EXTRA_FIRST_FRAME = "EXTRA_FIRST_FRAME";
    public static final String EXTRA_HANDBOOK_TITLE = "EXTRA_HANDBOOK_TITLE";
    public static final String EXTRA_HANDBOOK_ID = "EXTRA_HANDBOOK_ID";
    public static final String EXTRA_HANDBOOK_PREVIEW = "EXTRA_HANDBOOK_PREVIEW";
    public static final String EXTRA_HANDBOOK_VIDEO_EXAMPLE = "EXTRA_HANDBOOK_VIDEO_EXAMPLE";
    public static final String EXTRA_HORIZONTAL_SCREEN = "EXTRA_HORIZONTAL_SCREEN";


    /**
     * Fields filled by HandBookMediaPreviewActivity_ViewBinding from the layout ids; they become
     * null after unbind, which is why the public view methods check them.
     */
    @BindView(R2.id.watchVideoViewJzvdStd)
    HandBookVideoPreviewJzvdStd mJZVideoPlayer;
    @BindView(R2.id.surface_container)
    View mSurfaceContainer;
    @BindView(R2.id.photoView)
    PhotoView mPhotoView;
    @BindView(R2.id.fl_cover)
    FrameLayout mFlCover;
    @BindView(R2.id.ln_toolbar_container)
    LinearLayout mLnTopContainer;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_handbook_title)
    TextView mTvHanBookTitle;
    @BindView(R2.id.iv_more)
    ImageView mIvMore;

    /**
     * Either a local file path or a remote path; initVideoPlayer, the long-press handler,
     * showSaveVideoMenu and showShareDialog each test or convert it in their own way.
     */
    private String videoPath;

    /**
     * First-frame image path, used only as the share cover after conversion to a CDN URL.
     */
    private String firstFramePath;

    private String handBookTitle;

    /**
     * Stays null when launched through the five-argument start, which passes no id.
     */
    private String handBookId;

    /**
     * Created on the first showDownloadDialog call and reused for later downloads.
     */
    private VideoUploadDialog uploadDialog;

    /**
     * Bound to the thread that creates the activity; holds the delayed playback start and the
     * delayed orientation switch, both removed in onDestroy.
     */
    private Handler handler = new Handler();

    private ShareDialog shareDialog;

    /**
     * Defaults to true so the more button stays hidden unless an intent explicitly sets
     * EXTRA_HANDBOOK_PREVIEW to false.
     */
    private boolean isPreview = true;

    /**
     * Chooses the delete endpoint in deleteHandBookDo and is passed to the more popup.
     */
    private boolean isVideoExample = false;

    private boolean isHorizontalScreen = false;

    /**
     * Id of the most recent download, read by the progress dialog's cancel listener; each new
     * download overwrites it.
     */
    private int downloadTaskId;


    @Override
    protected int getLayoutId() {
        return com.lorlara.module_handbook.R.layout.handbook_activity_handbook_media_preview;
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
        // On Lollipop and above the layout extends under a transparent status bar; older versions
        // fall back to the translucent status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    private void showDownloadDialog(String savePath) {
        // Showing a dialog on a finishing activity can throw a bad window token error, so the call
        // is dropped.
        if (isFinishing()) {
            return;
        }
        if (uploadDialog == null) {
            uploadDialog = new VideoUploadDialog(this);
        }
        uploadDialog.show();
        // Progress starts at 0 of 100; onProgress later feeds whole percentages into the same
        // scale.
        uploadDialog.setMessage(getString(R.string.download_video_text));
        uploadDialog.setProgressWithText(0);
        uploadDialog.setTotalProgress(100);
        // Cancel pauses the task by downloadTaskId and clears its data at savePath, so it acts on
        // whichever download set the field last.
        uploadDialog.setOnCancelClickListener(() -> {
            FileDownloader.getImpl().pause(downloadTaskId);
            FileDownloader.getImpl().clear(downloadTaskId, savePath);
        });
    }

    private void dismissUploadDialog() {
        if (isFinishing()) {
            return;
        }
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            // Progress is reset after dismissing so the reused dialog starts at 0 the next time it
            // opens.
            uploadDialog.setProgressWithText(0);
        }
    }

    private void initVideoPlayer() {
        String url = videoPath;
        // A path that exists on disk plays as is; anything else is replaced by the URL the
        // application proxy returns for it.
        if (!FileUtils.isFileExists(videoPath)) {
            url = BaseApplication.getProxy(getApplicationContext()).getProxyUrl(videoPath);
        }
        // Static flag, so it turns off saved playback position for every Jzvd player in the
        // process, not only this one.
        Jzvd.SAVE_PROGRESS = false;
        JZDataSource jzDataSource = new JZDataSource(url);
        mJZVideoPlayer.setMediaInterface(ExoPlayerMediaInterface.class);
        //设置资源
        mJZVideoPlayer.setUp(jzDataSource, 0);
        // Long-press offers saving only for videos that are not local files; both branches return
        // false, so the long click is never consumed.
        mSurfaceContainer.setOnLongClickListener(view -> {
            if (FileUtils.isFileExists(videoPath)) {
                return false;
            }
            showSaveVideoMenu();
            return false;
        });
        // Playback starts by simulating a tap on the player's start button 100 ms after setUp;
        // onDestroy removes this callback if the activity dies first.
        handler.postDelayed(() -> {
            mJZVideoPlayer.startButton.performClick();
        }, 100);
    }

    @OnClick({R2.id.iv_close, R2.id.iv_more})
    public void onClick(View view) {
        // Both bound buttons arrive here through the binding's debouncing listeners; any other id
        // is ignored.
        int id = view.getId();
        if (id == com.lorlara.module_handbook.R.id.iv_close) {
            exitAnimation();
        } else if (id == com.lorlara.module_handbook.R.id.iv_more) {
            showMorePopup(view);
        }
    }

    private void showMorePopup(View view) {
        // The popup receives isVideoExample and reports the chosen action through the listener;
        // edit, delete and share lead to the methods of this activity.
        HandBookMorePopup popup = new HandBookMorePopup(this, isVideoExample);
        popup.setActionListener(new HandBookMorePopup.HandBookMorePopupListener() {
            @Override
            public void onEdit() {
                // Edit hands the id to the select screen and finishes this one, so going back from
                // there does not return here.
                HandBookMediaSelectActivity.start(HandBookMediaPreviewActivity.this, handBookId);
                HandBookMediaPreviewActivity.this.finish();
            }

            @Override
            public void onDelete() {
                showDeleteConfirmDialog();
            }

            @Override
            public void onShare() {
                showShareDialog();
            }

            @Override
            public void onSave() {

            }
        });
        popup.showAsDropDown(view);
    }


    /**
     * 删除当前板书前的确认弹窗
     */
    private void showDeleteConfirmDialog() {
        // Cancel only dismisses; confirm dismisses first and then runs deleteHandBookDo, which
        // sends the request.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(com.lorlara.module_handbook.R.string.hand_book_delete_sure_text));
        builder.setNegativeButton(getString(com.lorlara.module_handbook.R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(com.lorlara.module_handbook.R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                deleteHandBookDo();
            }
        });
        builder.create().show();
    }

    @Override
    protected void initView2() {
        // Extras must be read before the player is built, since initVideoPlayer depends on
        // videoPath.
        processIntent();
        initVideoPlayer();
    }


    public void deleteHandBookDo() {
        // Example handbooks are removed by student id through a separate endpoint; all others by
        // handBookId.
        if (isVideoExample) {
            deleteExampleHandBook();
        } else {
            deleteHandBook();
        }
    }


    /**
     * 删除当前板书
     */
    private void deleteHandBook() {
        // The request object is serialised with Gson and sent as a single form parameter named
        // data.
        HandBookDeleteRequest request = new HandBookDeleteRequest();
        request.setHandbookId(handBookId);
        com.zhouyou.http.request.PostRequest requestParams = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/delete_handbook");
        requestParams.params("data", GsonUtils.toJson(request));
        // The callback wraps a subscriber from RequestHelper and is registered through
        // addDisposable, tying the request to the activity's disposables.
        addDisposable(requestParams.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {

            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Object result) {
                // Success shows a toast, posts the refresh event for list screens subscribed to
                // it, and opens HandBookListActivity with FLAG_ACTIVITY_NEW_TASK.
                ToastUtils.showShort(getString(com.lorlara.module_handbook.R.string.hand_book_video_delete_success));
                // 发送刷新板书视频集合的信号
                EventBus.getDefault().post(new RefreshHandBooListEvent());
                Intent intent = new Intent(HandBookMediaPreviewActivity.this, HandBookListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }));
    }

    /**
     * 删除示例板书
     */
    private void deleteExampleHandBook() {
        HandBookDeleteExampleRequest request = new HandBookDeleteExampleRequest();
        // Identifies the example by the current student id and a fixed type value of 2 rather than
        // by handBookId.
        request.setStudentId(UserManager.getStudentId());
        request.setType(2);
        com.zhouyou.http.request.PostRequest requestParams = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/delete_example_handbook");
        requestParams.params("data", GsonUtils.toJson(request));
        addDisposable(requestParams.execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {

            @Override
            public void onError(com.zhouyou.http.exception.ApiException exception) {
                super.onError(exception);
            }

            @Override
            public void onSuccess(Object result) {
                // 发送刷新板书视频集合的信号
                EventBus.getDefault().post(new RefreshHandBooListEvent());
                Intent intent = new Intent(HandBookMediaPreviewActivity.this, HandBookListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }));
    }

    /**
     * The close button and the back press both end here, so any exit handling belongs in this
     * method.
     */
    public void exitAnimation() {
        finish();
    }

    @Override
    public void onBackPressed() {
        exitAnimation();
    }


    /**
     * 隐藏视频封面
     */
    public void hideVideoCover() {
        // The null check lets callers use it before binding or after unbind without failing.
        if (mFlCover != null) {
            mFlCover.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Releasing every Jzvd player stops playback in the background, and the orientation
            // statics are reset to the value setupOrientation uses; exceptions are printed and
            // swallowed so onPause completes.
            Jzvd.releaseAllVideos();
            Jzvd.FULLSCREEN_ORIENTATION = 4;
            Jzvd.NORMAL_ORIENTATION = 4;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化屏幕方向控制
     */
    private void setupOrientation() {
        // Both static orientation values are set again on every resume, before the landscape
        // check.
        Jzvd.FULLSCREEN_ORIENTATION = 4;
        Jzvd.NORMAL_ORIENTATION = 4;
        // Horizontal videos force landscape, then switch to sensor rotation after 3000 ms; since
        // this runs in onResume, each return to the screen forces landscape again.
        if (isHorizontalScreen) {
            // 强制横屏 3秒后开启自动旋转
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            handler.postDelayed(() -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }, 3000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupOrientation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending callback, including the delayed start and the orientation change,
        // so none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);

    }

    private void showShareDialog() {
        String title = handBookTitle;
        // Video and cover paths are both turned into CDN URLs; the share link is the video URL and
        // the cover is the first frame.
        String videoUrl = ImageUrlUtils.toCdnUrl(videoPath);
        String coverUrl = ImageUrlUtils.toCdnUrl(firstFramePath);
        String shareContent = videoUrl + "-----" + coverUrl;
        ShareDialog.Builder shareBuilder = new ShareDialog.Builder(this);
        shareBuilder.setShareTip(getString(com.lorlara.module_handbook.R.string.hand_book_share_dialog_tip));
        shareBuilder.setCancelText(getString(com.lorlara.module_handbook.R.string.cancel_text));
        shareBuilder.setTitle(title);
        shareBuilder.setDescription("发现并记录每一次的成长进步");
        shareBuilder.setShareUrl(videoUrl);
        shareBuilder.setCoverUrl(coverUrl);
        // A new dialog is built on each call, and the field keeps only the latest one.
        shareDialog = shareBuilder.build();
        shareDialog.show();
    }


    public void setToolbarVisible(boolean visible) {
        if (mLnTopContainer != null) {
            // INVISIBLE rather than GONE keeps the toolbar's space in the layout while it is
            // hidden.
            mLnTopContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    private void showSaveVideoMenu() {
        // A one-item menu, so any selection means save; nothing happens when videoPath is empty.
        MultiItemSelectItem item1 = new MultiItemSelectItem();
        item1.setText(getString(R.string.save_video_text));
        item1.setSelected(true);
        List<MultiItemSelectItem> itemList = new ArrayList<>();
        itemList.add(item1);
        MultiItemSelectDialog dialog = new MultiItemSelectDialog(this, itemList);
        dialog.setItemColor(getResources().getColor(R.color.blue_FF4787FF));
        dialog.setItemSelectListener(new MultiItemSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (!TextUtils.isEmpty(videoPath)) {
                    // Downloads from the CDN form of videoPath, not from the proxy URL the player
                    // uses.
                    String url = ImageUrlUtils.toCdnUrl(videoPath);
                    checkPermissionAndDownload(url);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    private void checkPermissionAndDownload(String videoUrl) {

        // 检查权限
        PermissionRequester requester = new PermissionRequester(this);
        // The video directory is created only after all permissions are granted; a denial ends the
        // flow without a message.
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // 创建视频下载目录
                FileUtils.createOrExistsDir(StoragePaths.EXTERNAL_VIDEO_DIR);
                downloadVideo(videoUrl);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestPermissions();
    }

    private void downloadVideo(String url) {
        // The file name is the current time in seconds, e.g. 12345 gives
        // EXTERNAL_VIDEO_DIR/12345.mp4.
        String savePath = StoragePaths.EXTERNAL_VIDEO_DIR + "/" + TimeUtils.currentTimeSeconds() + ".mp4";
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(savePath);
        builder.setUrl(url);
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                // The dialog appears only once the task reports it has started, and receives
                // savePath for its cancel action.
                showDownloadDialog(savePath);
            }

            @Override
            public void onError(Throwable e1) {
                dismissUploadDialog();
                ToastUtils.showShort("下载失败");
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes, long speed) {
                // A total of zero means the size is unknown, so progress is skipped; the float
                // cast avoids integer division, so 512 of 2048 bytes gives 0.25 times 100, shown
                // as 25, where int division would show 0.
                if (totalBytes != 0) {
                    if (uploadDialog != null) {
                        uploadDialog.setProgressWithText((int) (((float) soFarBytes / totalBytes) * 100));
                    }
                }
            }

            @Override
            public void onComplete() {
                // After the toast and the dismissal, the finished file goes to openFile, which
                // saves it to the gallery.
                ToastUtils.showShort(getString(R.string.download_video_success_toast));
                dismissUploadDialog();
                // 打开下载好的文件
                openFile(new File(savePath));
            }

            @Override
            public void onPause() {

            }
        });
        DownloadTask downloadTask = builder.build();
        // start returns the task id, which is stored for the cancel action.
        downloadTaskId = downloadTask.createTask().start();

    }

    private void openFile(File file) {
        FileOpenUtils.saveToGallery(this, file, false);
    }

    private void processIntent() {
        // A null intent leaves every field at its default, including isPreview as true.
        if (getIntent() == null) {
            return;
        }
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        firstFramePath = getIntent().getStringExtra(EXTRA_FIRST_FRAME);
        handBookTitle = getIntent().getStringExtra(EXTRA_HANDBOOK_TITLE);
        handBookId = getIntent().getStringExtra(EXTRA_HANDBOOK_ID);
        //true 为预览展示，隐藏更多
        isPreview = getIntent().getBooleanExtra(EXTRA_HANDBOOK_PREVIEW, true);
        isVideoExample = getIntent().getBooleanExtra(EXTRA_HANDBOOK_VIDEO_EXAMPLE, false);
        isHorizontalScreen = getIntent().getBooleanExtra(EXTRA_HORIZONTAL_SCREEN, false);

        // Uses mIvMore, so the views must be bound before initView2 runs; preview mode hides the
        // more button.
        mIvMore.setVisibility(isPreview ? View.GONE : View.VISIBLE);
    }

    /**
     * Preview launch: passes no handbook id and no preview extra, so isPreview stays true and the
     * more menu is hidden.
     */
    public static void start(Context context, String videoPath, String firstFramePath, String handBookTitle, boolean horizontalScreen) {
        Intent intent = new Intent(context, HandBookMediaPreviewActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_FIRST_FRAME, firstFramePath);
        intent.putExtra(EXTRA_HANDBOOK_TITLE, handBookTitle);
        intent.putExtra(EXTRA_HORIZONTAL_SCREEN, horizontalScreen);
        context.startActivity(intent);
    }


    /**
     * Full launch: sets EXTRA_HANDBOOK_PREVIEW to false so the more menu shows, and passes the id
     * and example flag that the edit and delete actions need.
     */
    public static void start(Context context, String videoPath, String firstFramePath, String handBookTitle, String handBookId, boolean isVideoExample, boolean horizontalScreen) {
        Intent intent = new Intent(context, HandBookMediaPreviewActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putExtra(EXTRA_FIRST_FRAME, firstFramePath);
        intent.putExtra(EXTRA_HANDBOOK_TITLE, handBookTitle);
        intent.putExtra(EXTRA_HANDBOOK_ID, handBookId);
        intent.putExtra(EXTRA_HANDBOOK_PREVIEW, false);
        intent.putExtra(EXTRA_HANDBOOK_VIDEO_EXAMPLE, isVideoExample);
        intent.putExtra(EXTRA_HORIZONTAL_SCREEN, horizontalScreen);
        context.startActivity(intent);
    }

}
