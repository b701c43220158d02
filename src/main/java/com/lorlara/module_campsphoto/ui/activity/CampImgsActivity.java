/*
 * Shows one camp photo album in a three-column grid where the user can browse, multi-select,
 * favourite, buy and download photos, and upload a face photo to find a child's pictures. The
 * integer currentMode (browse, select, select-lock or downloading) decides which bars and menu
 * items show, and each mode switch also passes the value to adapter.setMode so the rows draw the
 * same state. A download starts in clickProcess and passes through checkDownloadable,
 * checkNetworkThenDownload and requestDownloadPermission. It then goes to createOrder for the paid
 * tiers or to confirmRedownload for free photos, and ends in startMultiDownload, which queues
 * FileDownloader tasks. The single downloadListener updates the rows and the "downloaded x/y"
 * counter from the DownloadTag stored on each task. albumBean is read from DragPhotoCache and
 * shared by every step, and EventBus subscribers apply the purchase, star, selection and progress
 * changes that other screens post.
 */
package com.lorlara.module_campsphoto.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.ACProgressBaseDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.image.loader.engine.ImageEngineFactory;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.utils.CropOptionsUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_campsphoto.R;
import com.lorlara.module_campsphoto.api.request.CampsFaceRecogizeRequest;
import com.lorlara.module_campsphoto.api.request.CampsSendBuyPhotoOrderRequest;
import com.lorlara.module_campsphoto.bean.AlbumBean;
import com.lorlara.module_campsphoto.bean.event.CampsBuyPhotoSuccessEvent;
import com.lorlara.module_campsphoto.bean.event.CampsDownloadPhotoSuccessEvent;
import com.lorlara.module_campsphoto.bean.event.CampsDownloadProgressEvent;
import com.lorlara.module_campsphoto.bean.event.CampsImgChangeModeEvent;
import com.lorlara.module_campsphoto.bean.event.CampsImgScrollEvent;
import com.lorlara.module_campsphoto.bean.event.CampsIsDownloadingEvent;
import com.lorlara.module_campsphoto.bean.event.CampsPhotoCheckEvent;
import com.lorlara.module_campsphoto.bean.event.CampsStarPhotoEvent;
import com.lorlara.module_campsphoto.ui.adapter.CampImgsBuyAdapter;
import com.lorlara.library_base.utils.Base64Utils;
import com.lorlara.module_campsphoto.utils.ColorUtils;
import com.lorlara.module_campsphoto.utils.CompressHelper;
import com.lorlara.module_campsphoto.utils.DecimalUtils;
import com.lorlara.module_campsphoto.utils.DialogHelper;
import com.lorlara.module_campsphoto.utils.DownloadCacheUtils;
import com.lorlara.module_campsphoto.utils.DownloadHelper;
import com.lorlara.module_campsphoto.utils.RecyclerViewScrollHelper;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the adapter's SelectionListener, so isChanged receives the new selected count after
 * each selection change. It also implements OnLoadMoreListener, whose callback ends loading at
 * once because the whole album is already in memory.
 */
public class CampImgsActivity extends BaseActivity implements CampImgsBuyAdapter.SelectionListener, OnLoadMoreListener {


    //请求页面切图，截图，打开相机的常量
    public static final int REQUEST_CUT_CODE = 2;// 裁剪
    /**
     * Request code for the camera intent. The camera writes to tempFileName in the cache image
     * directory, and onActivityResult passes that file to cropImage. REQUEST_CUT_CODE is the
     * matching code for the UCrop result, which leads on to recognizeFace.
     */
    public static final int REQUEST_CAMERA = 67;// 调用相机

    //获取布局文件对象
    @BindView(3683)
    Toolbar toolbar;
    @BindView(3247)
    AppBarLayout appBarLayout;
    @BindView(3350)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(3851)
    RelativeLayout rlCollapsingImage;
    @BindView(3878)
    RecyclerView rvCampImg;
    @BindView(3292)
    LinearLayout btnDownload;
    @BindView(3229)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(4150)
    TextView tvTitle;
    @BindView(4070)
    TextView tvDownload;
    @BindView(3629)
    LinearLayout llDownloadStatus;
    @BindView(4057)
    TextView tvDownloadSatus;
    @BindView(4058)
    TextView tvPauseOrStartall;
    @BindView(3536)
    ImageView ivBanner2Tag;
    //人脸识别布局
    @BindView(3633)
    LinearLayout llFace;
    @BindView(3482)
    RelativeLayout frameTopView;
    @BindView(3478)
    FrameLayout fraFaceSuccess;
    @BindView(3557)
    ImageView faceImage;
    @BindView(4083)
    TextView tvFace1;
    @BindView(4084)
    TextView tvFace2;

    //批量锁定布局
    @BindView(3631)
    LinearLayout llSelectLock;
    @BindView(3643)
    LinearLayout llPaySD;
    @BindView(4133)
    TextView tvSDPrice;
    @BindView(3642)
    LinearLayout llPayHD;
    @BindView(4098)
    TextView tvHDPrice;
    @BindView(3641)
    LinearLayout llPayFHD;
    @BindView(4088)
    TextView tvFHDPrice;
    @BindView(3551)
    ImageView ivDowmloadFHDLock;
    @BindView(4085)
    TextView tvFHDLock;
    @BindView(4054)
    TextView tvBatchPrice;
    @BindView(4071)
    TextView tvDownloadSelect;
    @BindView(4055)
    TextView tvBatchPriceLock;

    @BindView(3628)
    LinearLayout llPauseAllDownload;
    @BindView(3627)
    LinearLayout llCancelAllDownload;
    @BindView(3369)
    CardView cvBanner1;
    @BindView(3370)
    CardView cvBanner2;

    @BindView(4051)
    TextView tvBannerText1;
    @BindView(4052)
    TextView tvBannerText2;

    //记录当前布局的显示状态，用于在不同状态下跳转到正确的页面
    public static final int MODE_BROWSE = 0;
    public static final int MODE_SELECT = 1;
    public static final int MODE_DOWNLOADING = 2;
    public static final int MODE_ALL_SELECT = 3;
    public static final int MODE_SELECT_LOCK = 4;

    /**
     * Download target directory. Each task's file name inside it gets a prefix for its tier (SD,
     * HD or FHD), so different tiers of one photo do not overwrite each other.
     */
    public static final String defaultSavePath = StoragePaths.externalCampsImageDir;

    public static List<String> downloadedImgWhileBrowse;

    /**
     * When true, the pause/start-all bar shows "start all", and the next tap calls
     * pauseAllDownloads, which starts the queue. When false, the next tap calls
     * resumeAllDownloads, which pauses everything.
     */
    private boolean isPaused = false; //标志位，判断是否暂停下载
    private int currentMode = MODE_BROWSE; //初始化当前模式为MODE_BROWSE，默认为浏览模式。

    private OnItemClickListener itemClickListener;//列表的点击事件
    /**
     * selectColor colours the counts in the selection and download labels, priceColor colours the
     * prices, and textColor colours the package counts in the banners.
     */
    private int selectColor = Color.parseColor("#4787FF");
    private int priceColor = Color.parseColor("#E19F7C");
    private int textColor = Color.parseColor("#32353A");
    /**
     * Album type 1 shows the collapsing header with face recognition and the package banners. Any
     * other value hides that header and pushes the list below the toolbar through updateRvPadding.
     * clickProcess skips the star request when the value is 3.
     */
    private int albumType = 1;
    //裁剪后的图片路径
    private String cropPath;
    //相册的付费标记
    private boolean isPay;

    //AppBar折叠的百分比
    private float offsetPercent;
    //是否存在未完成的下载任务
    private boolean hasDownloadedTasks = false;

    /**
     * Filled only by showRecognizedPhotos and cleared by updateFaceView. scrollToItem reads it, so
     * an empty list makes any scroll event fail on get().
     */
    ArrayList<Integer> headerPositions = new ArrayList<>();

    /**
     * Set false in onPause and true in onResume. uodataDownloadProgress ignores progress events
     * while the value is false.
     */
    private boolean isResumed = true;

    /**
     * One listener is shared by every download task. Each callback looks up its photo through the
     * DownloadTag stored under tag key 22.
     */
    private FileDownloadListener downloadListener;

    //人脸识别是否匹配到照片
    private boolean hasFaceRecognized = false;
    /**
     * Holds the album for this screen. It is replaced as a whole when a face-recognition response
     * arrives. Its photo list is the same list the adapter displays, so an index into it equals an
     * adapter position.
     */
    private AlbumBean albumBean;
    /**
     * Set by checkDownloadCompelte. It is false when the stored downloading album title differs
     * from this album's headTitleName, and the select and cancel menu items then only show a wait
     * toast.
     */
    private boolean canOperate = true;
    /**
     * Built by startMultiDownload or by initRecyclerView when restoring tasks. pauseAllDownloads
     * does nothing while it is null.
     */
    FileDownloadQueueSet downloadQueue;
    /**
     * Gets one free path per non-null photo in updateFaceView. openDragBrowse only checks that the
     * list is non-empty.
     */
    ArrayList<String> freePaths = new ArrayList<>();
    /**
     * Three columns, vertical. The download callbacks use its first and last visible positions to
     * decide whether a row's view can be changed directly.
     */
    private GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

    /**
     * Both come from the intent extras. headTitleName is also stored under "downloading_date"
     * while downloads run, which identifies the album that owns the current downloads.
     */
    private String headTitleDate;
    private String headTitleName;

    /**
     * Photo ids whose task has not yet completed, failed or warned. The completed callback
     * computes the downloaded count as maxProgress minus this size, and the screen goes back to
     * browse mode when the list becomes empty.
     */
    private List<String> downloadingIds = new ArrayList<>();

    /**
     * onResume shows the paid dialog once with this pair, but only if both values are non-null and
     * a loading dialog is showing, and then clears them.
     */
    Integer pendingErrorCode;
    String pendingErrorMessage;

    /**
     * Reused between recognitions. A new dialog is built only when there is none or the old one is
     * not showing.
     */
    private ACProgressBaseDialog progressDialog;
    /**
     * The camera output file name inside the cache image directory. The same name is used for
     * every capture, so each new photo replaces the previous one.
     */
    private String tempFileName = "temp.jpg";

    /**
     * Recomputed in updateFaceView from the package list. It decides whether the banners and the
     * batch-price labels appear, and how isChanged words the selection count.
     */
    private boolean hasPackages;


    /**
     * The position passed in has headers removed, which matches the header-free photo list that
     * buildSelectedAlbum hands to DragPhotoCache. Nothing opens when freePaths is empty.
     */
    private void openDragBrowse(int position) {
        LogUtils.dTag("browseImg","campimgs");
        if(freePaths!=null&&freePaths.size()>0){
            DragPhotoCache.setCurrentAlbum(buildSelectedAlbum());
            startActivity(DragPhotoBuyActivity.newIntent(CampImgsActivity.this, position));
        }

    }


    /**
     * Created in initRecyclerView on albumBean's photo list. Most methods here dereference it, so
     * nothing that uses it may run before initData.
     */
    private CampImgsBuyAdapter adapter;

    /**
     * Ids are removed from downloadingIds before the pause, so the paused callback's contains
     * check returns early and does not put paused markers back on the rows.
     * pause(downloadListener) affects only the tasks bound to this listener. The service is
     * unbound afterwards only if it is idle.
     */
    private void cancelAllDownloads() {
        for (String id : downloadingIds) {
            adapter.removeDownloading(id);
        }
        downloadingIds.clear();
        FileDownloader.getImpl().pause(downloadListener);
        resetToBrowse(false);
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindServiceIfIdle();
        }
    }


    /**
     * Passing true shows cancel and hides select. For album type 1 it also adds an 80dp top margin
     * to the list, which is removed again when false is passed.
     */
    private void setMenuVisibility(boolean visible) {
        if(toolbar!=null&&toolbar.getMenu()!=null) {
            if (toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel) != null) {
                toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel).setVisible(visible);
            }
            if (toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_select) != null) {
                toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_select).setVisible(!visible);
            }
            // The margin is changed only for album type 1. For other types updateRvPadding owns
            // the top margin.
            if (albumType == 1) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rvCampImg.getLayoutParams();
                params.topMargin = SizeUtils.dp2px(visible ? 80.0F : 0.0F);
                rvCampImg.setLayoutParams(params);
            }

        }
    }

    /**
     * Requires at least one selected photo and a connected network, and shows a toast naming
     * whichever check failed. All three tier buttons and the download button call it before going
     * on.
     */
    private boolean checkDownloadable() {
        if(adapter.getSelectedIds()==null||adapter.getSelectedIds().size()<1) {
            ToastUtils.showShort("请选择要下载的图片");
            return false;
        }
        if (  !NetworkUtils.isConnected()) {
            ToastUtils.showShort("当前网络不可用，请检查网络连接");
            return false;
        }
        return true;
    }

    /**
     * Wi-Fi goes straight to the permission request. No network or an unknown network only shows a
     * toast. Any other type is treated as mobile data and first shows a confirmation dialog that
     * continues down the same path.
     */
    private void checkNetworkThenDownload(int mode) {
        LogUtils.e("checkNetAskDialog" + mode);
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            requestDownloadPermission(mode);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO ||networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN ) {
            ToastUtils.showShort("当前网络异常，请检查网络");
        } else  {
            showMobileDataWarning(mode);
        }
    }


    /**
     * Adds up, for one tier (1 SD, 2 HD, 3 FHD), the prices of the selected photos that are not
     * yet paid (payStatus 1 counts as 0). Prices are in hundredths of a yuan. Example: unpaid FHD
     * prices 990 and 990 plus one paid photo give 1980, which is not a multiple of 100, so the
     * result is 19.80 yuan with two decimals. Any other type adds nothing.
     */
    private String calcPriceText(int type) {
        int sdPrice = 0;
        for (final AlbumBean.PhotoListBean image : adapter.getSelectedPhotos()) {
            switch (type) {
                case 1:
                    sdPrice += image.getSd().getPayStatus() == 1 ? 0 : image.getSd().getPrice();
                    break;
                case 2:
                    sdPrice += image.getHd().getPayStatus() == 1 ? 0 : image.getHd().getPrice();
                    break;
                case 3:
                    sdPrice += image.getFhd().getPayStatus() == 1 ? 0 : image.getFhd().getPrice();
                    break;
            }
        }
        // A total of 0, either because everything is paid or because the type was not 1 to 3, is
        // shown as free instead of as a price.
        if (sdPrice == 0) {
            return "免费";
        }
        String sdPriceStr;
        // Whole-yuan totals have no decimals. Example: 1500 becomes "15元" and 1550 becomes
        // "15.50元".
        if (sdPrice % 100 == 0) {
            sdPriceStr = sdPrice / 100 + "元";
        } else {
            sdPriceStr = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(sdPrice, 100.0)) + "元";
        }
        return sdPriceStr;

    }
    /**
     * Posts the ids as a JSON string in the "data" form field. onError does nothing, so a failed
     * request leaves the screen in select mode with the selection kept.
     */
    private void starPhotos(List<String> ids) {
        CampsStarPhotoEvent postBody = new CampsStarPhotoEvent();
        postBody.setPhotoIds(ids);

        PostRequest request = com.zhouyou.http.EasyHttp.post("api/mobile/v1/photo/star");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", com.blankj.utilcode.util.GsonUtils.toJson(postBody));
        addDisposable(request.execute(new com.zhouyou.http.callback.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object string) {
                // On success the screen returns to browse mode. The posted event with true also
                // reaches this activity's own updataStarStatus, which sets the favourite flag on
                // the matching photos.
                resetToBrowse(false);
                ToastUtils.showShort("已收藏");
                EventBus.getDefault().post(new CampsStarPhotoEvent(ids, true));
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {

            }
        }));
    }

    /**
     * 裁剪图片方法实现
     *
     * @param path the path
     */
    private void cropImage(String path) {
        //把图片路径转换成URI
        File file = new File(path);


        // Android 7.0 and later rejects file URIs passed to other components, so the source is
        // given through the FileProvider authority there. Earlier versions use a plain file URI.
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file);
        } else {
            imageUri = Uri.fromFile(file);
        }

        //设置截图后的图片路径并转换为URI
        if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {

            // The cropped file is named after the source file's base name with a .jpg extension.
            // Example: /sdcard/x/IMG_1.png crops to cacheImageDir/IMG_1.jpg. If the directory
            // cannot be created, no crop starts and recognition never runs.
            cropPath = StoragePaths.cacheImageDir + "/" + FileUtils.getFileNameNoExtension(path) + ".jpg";

            // onActivityResult reads cropPath again when REQUEST_CUT_CODE returns, so the field
            // must still hold this path at that point.
            Uri destinationUri = Uri.fromFile(FileUtils.getFileByPath(cropPath));
            //通过UCrop工具设置截图路径
            UCrop.of(imageUri, destinationUri)
                    .withOptions(CropOptionsUtils.buildCropOptions(true))//设置配置
                    .start(this, REQUEST_CUT_CODE);
        }
    }

    private void resetToBrowse(boolean hasdownloadSelect) {
        // Download callbacks can arrive after the activity has started finishing, and this guard
        // keeps them from resetting views at that point.
        if (isFinishing()) {
            return;
        }
        currentMode = MODE_BROWSE;
        // isChanged(0) rewrites the "selected 0" labels and the batch-price labels before the
        // selection itself is cleared.
        isChanged(0);
        adapter.setMode(MODE_BROWSE);
        llDownloadStatus.setVisibility(View.GONE);
        setMenuVisibility(true);
        btnDownload.setVisibility(View.GONE);
        llSelectLock.setVisibility(View.GONE);
        adapter.clearSelection();
        // Clearing the downloading map removes every paused, pending or connected marker, so rows
        // stop drawing download overlays after the next bind.
        adapter.getDownloadingMap().clear();
        hasDownloadedTasks = false;
        appBarLayout.setContentDescription("");
        rvCampImg.setNestedScrollingEnabled(true);
        // The flag is true when leaving select mode through back or cancel. The list then scrolls
        // to the top and the AppBar expands, which reverses the collapse done by enterSelectMode.
        if (hasdownloadSelect) {
            RecyclerViewScrollHelper.scrollToPosition(rvCampImg, 0);
            appBarLayout.setExpanded(true, true);
            updateRvPadding();
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // setMenuVisibility is called with true and then false, so the final state shows select,
        // hides cancel and leaves no extra list margin.
        setMenuVisibility(false);
        // The select action's view is found through the decor view so its text colour can be reset
        // to the dark grey also used by the AppBar listener.
        View actionView = getWindow().getDecorView().findViewById(R.id.campsphoto_menu_buy_select);
        if (actionView != null) {
            actionView.setVisibility(View.VISIBLE);
            if (actionView instanceof TextView) {
                ((TextView) actionView).setTextColor(Color.parseColor("#515760"));
            }
        }
        if(toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel)!=null) {
            toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel).setVisible(false);
        }
    }

    /**
     * Collapses the AppBar and turns off nested scrolling so scrolling the list does not expand it
     * during selection. The home button is hidden while selecting.
     */
    private void enterSelectMode(boolean hasdownloadSelect) {
        appBarLayout.setContentDescription("Ban");
        appBarLayout.setExpanded(false, true);
        rvCampImg.setNestedScrollingEnabled(false);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        currentMode = MODE_SELECT;
        adapter.setMode(MODE_SELECT);
        btnDownload.setVisibility(View.VISIBLE);
        llSelectLock.setVisibility(View.GONE);
        // false starts a fresh selection and zeroes the counters. true keeps the current
        // selection, for example when coming back from lock mode or restoring downloads, and only
        // refreshes the price labels.
        if (!hasdownloadSelect) {
            adapter.clearSelection();
            isChanged(0);//统计张数
        }else{
            updatePriceLabels();
        }
    }

    /**
     * Only switches the visible bars and the mode. The tasks themselves must already be queued by
     * startMultiDownload or by initRecyclerView.
     */
    private void enterDownloadingMode() {
        btnDownload.setVisibility(View.GONE);
        llDownloadStatus.setVisibility(View.VISIBLE);
        currentMode = MODE_DOWNLOADING;
        adapter.setMode(MODE_DOWNLOADING);
        if (toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_select) != null && toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel) != null) {
            toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_select).setVisible(false);
            toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel).setVisible(false);
        }
        LogUtils.e("下载中...");
    }

    /**
     * Splits the selected photos for one tier into unpaid ids, which go into an order, and
     * already-paid photos, which are kept in purchasedPhotos. Example for mode 1: A has paid SD
     * and B does not, so the order holds [B] and purchasedPhotos holds [A]. If every photo is
     * paid, no order is made and confirmRedownload runs.
     */
    private void createOrder(int mode) {
        LogUtils.e("getOrder" + mode);
            List<String> photoIds = new ArrayList<>();
            // Clearing the list first keeps paid photos from an earlier order attempt out of this
            // one.
            purchasedPhotos.clear();
            for (final AlbumBean.PhotoListBean image : adapter.getSelectedPhotos()) {
                switch (mode) {
                    case 1:
                        if (image.getSd().getPayStatus() != 1) {
                            photoIds.add(image.getPhotoId());
                        }else{
                            purchasedPhotos.add(image);
                        }

                        break;
                    case 2:
                        if (image.getHd().getPayStatus() != 1) {
                            photoIds.add(image.getPhotoId());
                        }else{
                            purchasedPhotos.add(image);
                        }
                        break;
                    case 3:
                        if (image.getFhd().getPayStatus() != 1) {
                            photoIds.add(image.getPhotoId());
                        }else{
                            purchasedPhotos.add(image);
                        }
                        break;
                }
            }
            if (photoIds.size() == 0) {
                confirmRedownload(mode);
            } else {
                LogUtils.dTag("multipay","发起订单请求");
                // A showFxPay value of 1 sends the order to the fx_pay endpoint. Any other value
                // uses the normal pay endpoint with its extra fixed argument.
                if(albumBean.getShowFxPay()==1){
                    createFxPayOrder(photoIds, mode);
                }else{
                    createPayOrder(photoIds, mode);
                }

            }


    }

    /**
     * Written by createOrder and read and cleared by loadBatchDetail. A second createOrder that
     * runs before the detail response arrives replaces its contents.
     */
    List<AlbumBean.PhotoListBean> purchasedPhotos = new ArrayList<>();

    /**
     * Fetches fresh details for every selected id and then downloads them with startMultiDownload.
     * On failure it opens the paid confirmation dialog and passes message through as its second
     * argument.
     */
    final void loadBatchDetail(int mode, String message) {
        CampsStarPhotoEvent postBody = new CampsStarPhotoEvent();
        postBody.setPhotoIds(adapter.getSelectedIds());

        PostRequest request = (PostRequest) com.zhouyou.http.EasyHttp.post("api/mobile/v1/photo/batch_detail");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", com.blankj.utilcode.util.GsonUtils.toJson(postBody));
        addDisposable(request.execute(new com.zhouyou.http.callback.SimpleCallBack<List<AlbumBean.PhotoListBean>>() {
            @Override
            public void onSuccess(List<AlbumBean.PhotoListBean> response) {
                // 把 response 中缺少的已购照片补到末尾
                for (AlbumBean.PhotoListBean purchased : purchasedPhotos) {
                    // Paid photos missing from the response are appended by photo id, so the
                    // download batch still contains every selected photo. This requires the parsed
                    // response list to accept add.
                    String purchasedPhotoId = purchased.getPhotoId();
                    boolean containsInResponse = false;
                    for (AlbumBean.PhotoListBean inResponse : response) {
                        if (inResponse.getPhotoId().equals(purchasedPhotoId)) {
                            containsInResponse = true;
                            break;
                        }
                    }
                    if (!containsInResponse) {
                        response.add(purchased);
                    }
                }

                // 清空 purchasedPhotos
                purchasedPhotos.clear();

                // startMultiDownload uses the response size as the batch total shown in the
                // "downloaded x/y" counter.
                startMultiDownload(mode, response);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                showPaidDialog(mode, message);
            }
        }));
    }


    /**
     * 人脸识别
     */
    private void recognizeFace(String path) {
        // Compresses the chosen image, Base64-encodes it, deletes the compressed copy and posts it
        // with the album and student ids. The response replaces the whole album.
        File oldFile = new File(path);

        //图片压缩

        CompressHelper.Builder builder = new CompressHelper.Builder(this);

        // Limits the upload to at most 720 by 960 pixels at JPEG quality 80, written to the app
        // cache directory.
        builder.setMaxWidth(720.0F);//最大宽度
        builder.setMaxHeight(960.0F);//最大高度
        builder.setQuality(80);//压缩质量
        builder.setCompressFormat(Bitmap.CompressFormat.JPEG);
        builder.setDestinationDirectoryPath(getCacheDir().getAbsolutePath());//压缩文件保存地址
        CompressHelper compressHelper = builder.build();

        File newFile = compressHelper.compressToFile(oldFile);
        //获取新文件后缀
        String newFile_extension = FileUtils.getFileExtension(newFile);
        LogUtils.e("rowan_new_Extension=" + newFile_extension);
        // The extension is read from the compressed file before encoding, because the server
        // request needs both the extension and the Base64 text.
        String Base64Str = Base64Utils.encodeFileToBase64(newFile);
        LogUtils.e("rowan_path=" + path);

        LogUtils.e("rowan_newfile_name=" + newFile.getName());
        LogUtils.e("rowan_oldfile_sixe=" + oldFile.length());
        LogUtils.e("rowan_newfile_size=" + newFile.length());
        LogUtils.e("rowan_base64str=" + Base64Str);
        // The compressed copy is deleted as soon as its Base64 text exists, so each recognition
        // leaves no file behind in the cache directory.
        newFile.delete();


        CampsFaceRecogizeRequest faceRecognizeVM = new CampsFaceRecogizeRequest();
        faceRecognizeVM.setAlbumId(albumBean.getAlbumId());
        faceRecognizeVM.setExtension(newFile_extension);
        faceRecognizeVM.setStudentId(UserManager.getStudentId());
        faceRecognizeVM.setPhotoBase64(Base64Str);

        // A dialog is built only if none exists or the old one is hidden. A dialog that is already
        // showing is reused and shown again.
        if (progressDialog == null || !progressDialog.isShowing()) {
            ACProgressFlower.Builder progressBuilder = new ACProgressFlower.Builder(this);
            progressBuilder.text("正在上传图片");
            progressBuilder.direction(100);
            progressBuilder.themeColor(Color.WHITE);
            progressBuilder.sizeRatio(0.2f);
            progressBuilder.fadeColor(Color.DKGRAY);
            progressDialog = progressBuilder.build();
            progressDialog.setCancelable(false);
        }
        progressDialog.show();


        PostRequest request = com.zhouyou.http.EasyHttp.post("api/mobile/v1/photo/recognize_photo");
        request.baseUrl(AppConfig.vschoolBaseUrl);
        request.params("data", com.blankj.utilcode.util.GsonUtils.toJson(faceRecognizeVM));
        addDisposable(request.execute(new com.zhouyou.http.callback.SimpleCallBack<AlbumBean>() {
            @Override
            public void onSuccess(AlbumBean coludAlbum) {
                // The response album replaces albumBean outright, so selection state, purchases
                // and prices all come from the server copy afterwards.
                progressDialog.cancel();
                albumBean = coludAlbum;
                LogUtils.dTag("multipay","人脸识别的支付方式："+albumBean.getPhotoList());
                // Recognition counts only when the avatar URL is non-empty and the recognized
                // count is above zero.
                hasFaceRecognized = albumBean.getRecognizeAvatar() != null && albumBean.getRecognizeCount()> 0 && !TextUtils.isEmpty(albumBean.getRecognizeAvatar());
                updateFaceView();
                // updateFaceView runs first so that showRecognizedPhotos has already inserted its
                // two header rows into the list the adapter receives here.
                adapter.setNewData(albumBean.getPhotoList());
                if (!hasFaceRecognized) {
                    ToastUtils.showShort("未匹配出你的照片，请上传清晰无遮挡的正脸照片");
                }
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException apiException) {
                progressDialog.cancel(); // 隐藏弹窗
            }
        }));
    }

    private void startMultiDownload(int mode, List<AlbumBean.PhotoListBean> response) {
        LogUtils.dTag("multipay","gotoMultiDownload");
        LogUtils.e("gotoMultiDownload" + mode);

        // Records this album's title as the owner of the running downloads. Other screens compare
        // it through checkDownloadCompelte and lock their menus when it differs.
        SPUtils.getInstance().put("downloading_date", headTitleName);

        setMenuVisibility(false);
        DownloadHelper.saveDownloadingCount(adapter.getSelectedIds().size());
        btnDownload.setVisibility(View.GONE);
        llSelectLock.setVisibility(View.GONE);
        llDownloadStatus.setVisibility(View.VISIBLE);
        currentMode = MODE_DOWNLOADING;
        adapter.setMode(MODE_DOWNLOADING);
        toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_select).setVisible(false);
        toolbar.getMenu().findItem(R.id.campsphoto_menu_buy_cancel).setVisible(false);
        // The counter starts at "downloaded 0/N", where N is the selected count. The colour span
        // begins at index 3, just after the three-character prefix, so it covers " 0/N".
        SpannableString spanString = new SpannableString("已下载 0/" + adapter.getSelectedIds().size());
        ForegroundColorSpan span = new ForegroundColorSpan(selectColor);
        spanString.setSpan(span, 3, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDownloadSatus.setText(spanString);
        downloadQueue = new FileDownloadQueueSet(downloadListener);
        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        // Each response photo is matched to its index in albumBean's list, and that index (headers
        // included) becomes the task's row position.
        for (final AlbumBean.PhotoListBean image : response) {
            // Every task in the batch records the response size as its total. The completed
            // callback subtracts the remaining ids from it. Example: 5 tasks with 2 left shows
            // 3/5.
            int maxProgress = response.size();
            for (int position = 0; position < albumBean.getPhotoList().size(); position++) {
                if (image.getPhotoId().equals(albumBean.getPhotoList().get(position).getPhotoId())) {
                    // The fresh bean from the response replaces the stale one in the list, so the
                    // paid state and paths shown afterwards match the server.
                    albumBean.getPhotoList().set(position, image);
                    downloadingIds.add(image.getPhotoId());
                    // 按清晰度创建下载任务：0 免费图，1 标清，2 高清，3 超清
                    switch (mode) {
                        case 0:
                            // Without a free FHD file, the file name is the part of freePath from
                            // its last slash and the URL is freePath encoded by DownloadHelper.
                            // With one, the name is prefixed with freeFhd and its path is used as
                            // is.
                            String filename = image.getFreeFhd() == null ? image.getFreePath().substring(image.getFreePath().lastIndexOf("/")) : "freeFhd" + image.getFreeFhd().getFilename();
                            String url = image.getFreeFhd() == null ? DownloadHelper.encodeUrl(image.getFreePath()) : image.getFreeFhd().getPath();
                            com.liulishuo.filedownloader.BaseDownloadTask task = FileDownloader.getImpl().create(url);
                            task.setListener(downloadListener);
                            task.setPath(defaultSavePath + "/" + filename);
                            // Key 22 is the same key the listener callbacks read back with getTag(22).
                            // Every task must carry a DownloadTag under it, or their casts fail.
                            task.setTag(22, new DownloadTag(mode, position, maxProgress, filename, image.getPhotoId()));
                            tasks.add(task);
                            break;
                        case 1:
                            com.liulishuo.filedownloader.BaseDownloadTask task1 = FileDownloader.getImpl().create(DownloadHelper.encodeUrl(image.getSd().getPath()));
                            task1.setListener(downloadListener);
                            // The SD prefix keeps this file apart from the HD and FHD copies of
                            // the same photo in defaultSavePath.
                            task1.setPath(defaultSavePath + "/SD" + image.getSd().getFilename());
                            task1.setTag(22, new DownloadTag(mode, position, maxProgress, "SD" + image.getSd().getFilename(), image.getPhotoId()));
                            tasks.add(task1);
                            break;
                        case 2:
                            com.liulishuo.filedownloader.BaseDownloadTask task2 = FileDownloader.getImpl().create(DownloadHelper.encodeUrl(image.getHd().getPath()));
                            task2.setListener(downloadListener);
                            task2.setPath(defaultSavePath + "/HD" + image.getHd().getFilename());
                            task2.setTag(22, new DownloadTag(mode, position, maxProgress, "HD" + image.getHd().getFilename(), image.getPhotoId()));
                            tasks.add(task2);
                            break;
                        case 3:
                            com.liulishuo.filedownloader.BaseDownloadTask task3 = FileDownloader.getImpl().create(DownloadHelper.encodeUrl(image.getFhd().getPath()));
                            task3.setListener(downloadListener);
                            task3.setPath(defaultSavePath + "/FHD" + image.getFhd().getFilename());
                            task3.setTag(22, new DownloadTag(mode, position, maxProgress, "FHD" + image.getFhd().getFilename(), image.getPhotoId()));
                            tasks.add(task3);
                            break;
                    }
                    // Stops at the first matching index. A photo whose id is not in albumBean's
                    // list gets no task and is not counted in downloadingIds.
                    break;
                }
            }
        }

        // Posts a copy of the batch as a purchase event. This activity's own
        // updataMOriginalSections writes the same beans back into the list, and other screens
        // subscribed to the event receive them too.
        final List<AlbumBean.PhotoListBean> photoList = new ArrayList<>();
        photoList.addAll(response);
        EventBus.getDefault().post(new CampsBuyPhotoSuccessEvent(photoList));
        // One automatic retry per task. A task that fails again reaches the error callback, which
        // drops it from the count.
        downloadQueue.setAutoRetryTimes(1);
        // downloadTogether runs the tasks in parallel. The queue object is kept so
        // pauseAllDownloads can start it again later.
        downloadQueue.downloadTogether(tasks);
        downloadQueue.start();
        enterDownloadingMode();
    }


    /**
     * 默认初始化接口
     */
    private void initData() {
        parseIntent();
        initToolbar();
        updateFaceView();
        initDownloadListener();
        initRecyclerView();
        updateBanner();
        // The multi-select guide shows until the user dismisses it, which stores false under this
        // key.
        boolean isShown = SPUtils.getInstance().getBoolean("SHOW_PHOTO_MULTI_SELECT_GUIDE", true);
        if (isShown) {
            showPhotosMultiSelectGuide(this);
        }
    }

    /**
     * One package fills the single-line banner. Two or three packages fill the second banner,
     * joined by " | ". With more than three, the second banner shows without new text. With no
     * packages, both banners are hidden.
     */
    private void updateBanner() {
        List<AlbumBean.PackageListBean> packageList = albumBean.getPackageList();
        if (hasPackages) {
            if (packageList.size() == 1) {
                cvBanner2.setVisibility(View.GONE);
                cvBanner1.setVisibility(View.VISIBLE);
                // Example for 10 photos at 800: numberCount is "满10张 " (5 characters) and price is
                // "8元/张", because 800 is a multiple of 100.
                String numberCount = "满" + packageList.get(0).getBatchFhdNumber() + "张 ";

                int batchPrice = packageList.get(0).getBatchFhdPrice();
                String price;
                if (batchPrice % 100 == 0) {
                    price = batchPrice / 100 + "元/张";
                } else {
                    price = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(batchPrice, 100.0)) + "元/张";
                }

                String bannerText = "单次批量下载超清图 " + numberCount + price;
                SpannableString spannableString = new SpannableString(bannerText);
                // The fixed prefix "单次批量下载超清图 " is 10 characters long, so index 10 is where the
                // count starts. The count gets textColor and everything after it gets priceColor.
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(textColor), 10, 10 + numberCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(priceColor), 10 + numberCount.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvBannerText1.setText(spannableString);
            } else {
                cvBanner1.setVisibility(View.GONE);
                cvBanner2.setVisibility(View.VISIBLE);
                int batchPrice1 = packageList.get(0).getBatchFhdPrice();
                String numberCount1 = "满" + packageList.get(0).getBatchFhdNumber() + "张 ";
                String price1;
                if (batchPrice1 % 100 == 0) {
                    price1 = batchPrice1 / 100 + "元/张";
                } else {
                    price1 = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(batchPrice1, 100.0)) + "元/张";
                }

                int batchPrice2 = packageList.get(1).getBatchFhdPrice();
                String numberCount2 = "满" + packageList.get(1).getBatchFhdNumber() + "张 ";
                String price2;
                if (batchPrice2 % 100 == 0) {
                    price2 = batchPrice2 / 100 + "元/张";
                } else {
                    price2 = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(batchPrice2, 100.0)) + "元/张";
                }

                // Only exactly two or three packages produce banner text. The first two prices are
                // computed before this check for both cases.
                if (packageList.size() == 2) {
                    String bannerText = numberCount1 + price1 + " | " + numberCount2 + price2;
                    SpannableString spannableString = new SpannableString(bannerText);

                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0, 0 + numberCount1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(priceColor), 0 + numberCount1.length(), 0 + numberCount1.length() + price1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The extra 3 skips the " | " separator between the first price and the second
                    // count.
                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0 + numberCount1.length() + price1.length() + 3, 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(priceColor), 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length(), bannerText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvBannerText2.setText(spannableString);
                } else if (packageList.size() == 3) {
                    int batchPrice3 = packageList.get(2).getBatchFhdPrice();
                    String numberCount3 = "满" + packageList.get(2).getBatchFhdNumber() + "张 ";
                    String price3 = batchPrice3 % 100 == 0 ? (batchPrice3 / 100 + "元/张") : (DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(batchPrice3, 100.0)) + "元/张");

                    String bannerText = numberCount1 + price1 + " | " + numberCount2 + price2 + " | " + numberCount3 + price3;
                    SpannableString spannableString = new SpannableString(bannerText);
                    // If the three-package text is wider than the view, the third package moves to
                    // a new line and the banner tag image is switched. The spans below are then
                    // computed on the new text, whose third count includes the newline.
                    if (tvBannerText2.getPaint().measureText(spannableString.toString()) > tvBannerText2.getWidth()) {
                        ivBanner2Tag.setImageResource(R.mipmap.ic_camps_label_3);
                        numberCount3 = "\n满" + packageList.get(2).getBatchFhdNumber() + "张 ";
                        bannerText = numberCount1 + price1 + " | " + numberCount2 + price2 + " | " + numberCount3 + price3;
                        spannableString = new SpannableString(bannerText);
                    }

                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0, 0 + numberCount1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(priceColor), 0 + numberCount1.length(), 0 + numberCount1.length() + price1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0 + numberCount1.length() + price1.length() + 3, 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(priceColor), 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length(), 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length() + price2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(textColor), 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length() + price2.length() + 3, 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length() + price2.length() + 3 + numberCount3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(priceColor), 0 + numberCount1.length() + price1.length() + 3 + numberCount2.length() + price2.length() + 3 + numberCount3.length(), bannerText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvBannerText2.setText(spannableString);
                }
            }
        } else {
            // With no packages, albums of type other than 1 also hide the whole collapsing image
            // area.
            cvBanner1.setVisibility(View.GONE);
            cvBanner2.setVisibility(View.GONE);
            if (albumType != 1) {
                rlCollapsingImage.setVisibility(View.GONE);
            }
        }

        // updateRvPadding only changes anything for album types other than 1.
        updateRvPadding();
    }

    private void updateFaceView() {
        // Recomputes the pay flag, hasPackages and freePaths from the current albumBean. It runs
        // at start-up and again after each recognition response.
        isPay=albumBean.isPay();
        this.hasPackages = albumBean.getPackageList() != null && albumBean.getPackageList().size() > 0;
        freePaths.clear();
        headerPositions.clear();
        for (AlbumBean.PhotoListBean photo : albumBean.getPhotoList()) {
            if (photo != null) {
                freePaths.add(photo.getFreePath());
            }
        }

        // Types other than 1 have no face area, so the method hides it and returns before touching
        // the face views.
        if (albumType != 1) {
            rlCollapsingImage.setVisibility(View.GONE);
            return;
        }
        if (hasFaceRecognized) {
            showRecognizedPhotos();
        } else {
            faceImage.setImageResource(R.mipmap.ic_camps_face_recognition);
            fraFaceSuccess.setVisibility(View.GONE);
            tvFace1.setText("人脸识别，快速查找孩子的照片");
            tvFace2.setText("点击上传清晰无遮挡正脸图片，图片不清晰会影响识别效果哦");
        }
    }

    /**
     * Inserts two header rows: one at index 0 and one right after the recognized photos. Example
     * with 4 recognized: header at 0, photos at 1 to 4, second header at 5. This assumes the
     * server lists the recognized photos first.
     */
    private void showRecognizedPhotos() {
        // 1. 创建"已识别X张照片"标题项
        AlbumBean.PhotoListBean recognizedPhotosEntity = new AlbumBean.PhotoListBean(true, "已识别" + albumBean.getRecognizeCount() + "张照片");
        AlbumBean.PhotoListBean morePhotosEntity = new AlbumBean.PhotoListBean(true, "更多照片");
        // 2. 将"已识别照片"标题和"更多照片"标题添加到列表开头和recognizeCount+1的位置
        albumBean.getPhotoList().add(0, recognizedPhotosEntity);
        // The index counts the first header just inserted, hence recognizeCount plus 1.
        albumBean.getPhotoList().add(albumBean.getRecognizeCount() + 1, morePhotosEntity);
        // For each header, the number of photos above it.
        headerPositions.add(0);
        headerPositions.add(albumBean.getRecognizeCount());

        ImageLoaderManager.getInstance().loadUrlRounded(this, ImageUrlUtils.toCdnUrl(albumBean.getRecognizeAvatar()), faceImage, 25);
        fraFaceSuccess.setVisibility(View.VISIBLE);
        tvFace1.setText("识别成功");
        tvFace2.setText("点击上传照片重新识别");

    }

    /**
     * Requests the storage permissions and then branches on the tier. A denied request does
     * nothing.
     */
    private void requestDownloadPermission(int mode) {


        LogUtils.dTag("initDownload", "initDownload");
        LogUtils.e("initDownload" + mode);
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // Mode 0 (free photos) needs no order, so it only checks for earlier downloads.
                // Modes 1 to 3 go through createOrder.
                switch (mode) {
                    case 0:
                        confirmRedownload(mode);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        createOrder(mode);
                        break;
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {


            }
        });
        requester.requestPermissions();
    }

    private void parseIntent() {
        // The album itself comes from DragPhotoCache and not from the intent, so a caller must
        // store it there before starting this activity, or the next line fails on null.
        albumBean = DragPhotoCache.getCurrentAlbum();
        LogUtils.dTag("multipay","initIntent:"+albumBean.getShowFxPay());
        LogUtils.e("rowan_msection_size" + albumBean.getPhotoList().size());

        // Without extras, the titles stay null and albumType keeps its default of 1. With extras
        // but no album_type key, getInt returns 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getString("date_image");
            headTitleDate = bundle.getString("head_title_date");
            headTitleName = bundle.getString("head_title_name");
            albumType = bundle.getInt("album_type");
        }

        String headTitle = headTitleDate + "\n" + headTitleName;
        if (headTitle != null && headTitle.contains("·")) {
            String[] split = headTitle.split("·");
            SpannableString spannableString = new SpannableString(split[1].trim() + "\n" + split[0].trim());
            spannableString.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(24.0F)), 0, split[1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * The adapter is built on albumBean's own photo list. That is why positions stored in
     * DownloadTag and header counts computed on the list match adapter positions.
     */
    private void initRecyclerView() {
        rvCampImg.setLayoutManager(layoutManager);
        adapter = new CampImgsBuyAdapter(albumBean.getPhotoList(), this, MODE_BROWSE);
        View view = getLayoutInflater().inflate(R.layout.campsphoto_empty_view, (ViewGroup) rvCampImg.getParent(), false);
        adapter.setEmptyView(view);
        // All photos are loaded at once, so load-more ends immediately and the footer shows the
        // all-loaded message.
        adapter.addFooterView(getFooterView(this, "已加载完所有数据"));
        adapter.getLoadMoreModule().loadMoreEnd();

        rvCampImg.setAdapter(adapter);
        if (itemClickListener == null) {
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Tapping a row's pause overlay hands that photo's saved DownloadTask to
                    // DownloadHelper.startDownload with the shared listener, so the single task
                    // starts again.
                    if( view.getId() == R.id.view_item_camp_img_pause){
                        CampImgsBuyAdapter.DownloadTask downloadTask = CampImgsActivity.this.adapter.getDownloading(CampImgsActivity.this.adapter.getItem(position).getPhotoId());
                        DownloadHelper.startDownload(downloadTask, downloadListener);
                    }
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Header rows ignore taps.
                    if (CampImgsActivity.this.adapter.getItem(position).isHeader()) {
                        return;
                    }
                    // Converts the adapter position into an index in the header-free list.
                    // Example: headers at 0 and 5, and a tap at 7 sees 2 headers before it, giving
                    // 5.
                    int headerCount = 0;
                    for (int i = 0; i < position; i++) {
                        if (albumBean.getPhotoList().get(i).isHeader()) {
                            headerCount++;
                        }
                    }
                    int realPosition = position - headerCount;
                    switch (currentMode) {
                        case  MODE_BROWSE:
                            openDragBrowse(realPosition);
                            break;
                        // In select mode a tap opens the preview of the selected photos at the
                        // header-free index instead of the buy browser.
                        case MODE_SELECT:
                            DragPhotoCache.setCurrentAlbum(buildSelectedAlbum());
                            startActivity(CampsPreviewPhotoActivity.newIntent(CampImgsActivity.this, realPosition, CampImgsActivity.this.adapter.getSelectedPhotos()));
                            break;
                    }

                }
            });
            rvCampImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 检测滚动完成时
                    if (albumType == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // AppBar完全折叠且不在选择、锁定、下载模式时
                        if (offsetPercent == 1.0f && currentMode != MODE_SELECT && currentMode != MODE_SELECT_LOCK && currentMode != MODE_DOWNLOADING) {
                            // When the AppBar is fully collapsed in browse mode and the first row
                            // is fully visible again once scrolling stops, the AppBar expands
                            // automatically.
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                                // 列表回到顶部时展开AppBar
                                appBarLayout.setExpanded(true, true);
                            }
                        }
                    }
                }
            });
        }
        // Collects the photos that still have entries in the adapter's downloading map. A TreeMap
        // orders them by photo id.
        Map<String, CampImgsBuyAdapter.DownloadTask> savedTasks = new TreeMap<String, CampImgsBuyAdapter.DownloadTask>();
        for (AlbumBean.PhotoListBean photo : this.albumBean.getPhotoList()) {
            if (photo != null) {
                if(adapter.getDownloadingMap().containsKey(photo.getPhotoId())){
                    hasDownloadedTasks = true;
                    savedTasks.put(photo.getPhotoId(),adapter.getDownloading(photo.getPhotoId()));
                }
            }
        }

        if (hasDownloadedTasks) {
            // 有未完成的下载任务，重新加入队列
            downloadQueue = new FileDownloadQueueSet(downloadListener);
            List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();


            int maxProgress = 0;
            for (Map.Entry<String, CampImgsBuyAdapter.DownloadTask> task : savedTasks.entrySet()) {
                for (int position = 0; position < this.albumBean.getPhotoList().size(); position++) {
                    if (task.getKey().equals(this.albumBean.getPhotoList().get(position).getPhotoId())) {
                        downloadingIds.add(task.getKey());
                        // The batch total comes from the saved tag's size. Each match overwrites
                        // it, so the last entry processed wins.
                        maxProgress = task.getValue().getHandler().getSize();

                        com.liulishuo.filedownloader.BaseDownloadTask setTask = FileDownloader.getImpl().create(DownloadHelper.encodeUrl(task.getValue().getPhotoId()));
                        setTask.setListener(downloadListener);
                        setTask.setPath(defaultSavePath + "/" + task.getValue().getHandler().getFileName());
                        // The saved DownloadTag itself goes back under key 22, so the listener
                        // reads the same position, tier and total as in the original batch.
                        setTask.setTag(22, task.getValue().getHandler());
                        tasks.add(setTask);
                        break;
                    }
                }
            }
            // The rebuilt queue is not started here. The user starts it with the start-all button,
            // which calls pauseAllDownloads, and that uses start() because hasDownloadedTasks is
            // true.
            downloadQueue.setAutoRetryTimes(1);
            downloadQueue.downloadTogether(tasks);
            // Entering select mode with true first collapses the AppBar and keeps the selection,
            // and downloading mode then replaces the bottom bar.
            enterSelectMode(true);
            enterDownloadingMode();
            isPaused = true;
            Drawable startAllIcon = tvPauseOrStartall.getResources().getDrawable(R.mipmap.ic_camps_btn_download_pause);
            startAllIcon.setBounds(0, 0, startAllIcon.getMinimumWidth(), startAllIcon.getMinimumHeight());
            tvPauseOrStartall.setCompoundDrawables(startAllIcon, null, null, null);
            tvPauseOrStartall.setText("全部开始");
            // Example: a batch total of 10 with 3 unfinished tasks shows "downloaded 7/10".
            SpannableString spannableString = new SpannableString("已下载 " + (maxProgress - savedTasks.size()) + "/" + maxProgress);
            ForegroundColorSpan span = new ForegroundColorSpan(selectColor);
            spannableString.setSpan(span, 3, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDownloadSatus.setText(spannableString);

        }
    }

    /**
     * The title reads name, a middle dot, then date. The AppBar offset listener below then drives
     * the toolbar colour and the title position.
     */
    private void initToolbar() {
        tvTitle.setText(headTitleName + " · " + headTitleDate);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);

        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Percent is 0 when the AppBar is fully expanded and 1 when it is fully collapsed.
                // Example: offset -150 with a scroll range of 300 gives 0.5.
                float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                LogUtils.e("rowan_percent = " + percent);
                offsetPercent = percent;
                // In browse mode for album type 1, the toolbar fades in as white and the title
                // darkens and slides from 15 px up to its resting place as the bar collapses. In
                // every other case the toolbar stays solid white.
                if (currentMode != MODE_SELECT && currentMode != MODE_SELECT_LOCK && currentMode != MODE_DOWNLOADING && albumType == 1) {
                    // 根据AppBarLayout的偏移百分比来给Toolbar添加透明度
                    toolbar.setBackgroundColor(ColorUtils.blendColor(Color.WHITE, percent));
                    tvTitle.setTextColor(ColorUtils.blendColor(Color.BLACK, percent));
                    tvTitle.setTranslationY(-15 * (1.0f - percent));
                } else {
                    toolbar.setBackgroundColor(Color.WHITE);
                    tvTitle.setTextColor(Color.BLACK);
                    tvTitle.setTranslationY(0);
                }
                // When fully expanded, or always for album types other than 1, the select and
                // cancel action texts are reset to dark grey.
                if (percent == 0 || albumType != 1) {
                    View actionView = getWindow().getDecorView().findViewById(R.id.campsphoto_menu_buy_select);
                    View actionViewCancel = getWindow().getDecorView().findViewById(R.id.campsphoto_menu_buy_cancel);
                    if (actionView instanceof TextView) {
                        ((TextView) actionView).setTextColor(Color.parseColor("#515760"));
                    }
                    if (actionViewCancel instanceof TextView) {
                        ((TextView) actionViewCancel).setTextColor(Color.parseColor("#515760"));
                    }
                }
            }
        });
        if (albumType != 1) {
            toolbar.setBackgroundColor(Color.WHITE);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTranslationY(0);
        }


    }


    //处理相册选图、拍照和裁剪的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The gallery and camera results go to cropImage, and
        // the crop result goes to recognizeFace, so a face upload always passes through the
        // cropper first.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The request code passed to forResult in openGallery. The compressed path is used
                // because compression is enabled there.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调

                    List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
                    if (pictures != null && pictures.size() != 0) {
                        cropImage(pictures.get(0).getCompressPath());
                    }
                    break;

                case REQUEST_CAMERA:
                    cropImage(StoragePaths.cacheImageDir + "/" + tempFileName);
                    break;
                case REQUEST_CUT_CODE:
                    recognizeFace(cropPath);
                    break;
            }
        }
    }

    /**
     * Packs the titles and album type read back by parseIntent. The album itself must already be
     * stored in DragPhotoCache.
     */
    public static Intent newIntent(Context packageContext, String dateImage, String dateTitle, String theme, int albumType) {
        Bundle bundle = new Bundle();
        bundle.putString("date_image", dateImage);
        bundle.putString("head_title_date", dateTitle);
        bundle.putString("head_title_name", theme);
        bundle.putInt("album_type", albumType);

        Intent intent = new Intent(packageContext, CampImgsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Pauses every FileDownloader task through pauseAll, but only while the download service is
     * connected. It then sets isPaused and shows "start all". clickProcess calls it when isPaused
     * is false.
     */
    private void resumeAllDownloads() {
        if (FileDownloader.getImpl().isServiceConnected()) {

            FileDownloader.getImpl().pauseAll();
            isPaused = true;
            Drawable startAllIcon = tvPauseOrStartall.getResources().getDrawable(R.mipmap.ic_camps_btn_download_pause);
            startAllIcon.setBounds(0, 0, startAllIcon.getMinimumWidth(), startAllIcon.getMinimumHeight());
            tvPauseOrStartall.setCompoundDrawables(startAllIcon, null, null, null);
            tvPauseOrStartall.setText("全部开始");
        }
    }

    // 显示重复下载确认对话框
    private void confirmRedownload(int mode) {
        // Used for free downloads and for orders where every photo is already paid. If none of the
        // selected photos has a downloaded state for this tier, the download starts without
        // asking.
        LogUtils.e("reDownloadAsk" + mode);
        // 检查已下载的照片
        boolean hasAnyDownloaded = false;
        for (String id : adapter.getSelectedIds()) {
            if (adapter.hasDownloadState(id, mode)) {
                hasAnyDownloaded = true;
                break;
            }
        }

        // 如果没有已下载的照片，直接开始下载
        if (!hasAnyDownloaded) {
            startMultiDownload(mode, adapter.getSelectedPhotos());
            return;
        }

        // 显示重复下载确认对话框
        DialogHelper.showDelOrderDialog(
                this,
                "有照片已下载，是否再次下载",
                "确定",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // 用户选择重复下载
                        startMultiDownload(mode, adapter.getSelectedPhotos());
                    }

                    @Override
                    public void cancel() {
                        // 用户取消重复下载，不需要做任何操作
                    }


                });
    }


    /**
     * Shows the tier buttons with their prices for paid albums. A tier row is hidden when the
     * first non-header photo has no file for that tier.
     */
    private void enterLockMode() {
        currentMode = MODE_SELECT_LOCK;
        adapter.setMode(MODE_SELECT_LOCK);
        llSelectLock.setVisibility(View.VISIBLE);
        btnDownload.setVisibility(View.GONE);
        if (isPay) {
            if (!hasSdPhoto()) {
                llPaySD.setVisibility(View.GONE);
            } else {
                tvSDPrice.setText(calcPriceText(1));
            }
            if (!hasHdPhoto()) {
                llPayHD.setVisibility(View.GONE);
            } else {
                tvHDPrice.setText(calcPriceText(2));
            }

            if (!hasFhdPhoto()) {
                llPayFHD.setVisibility(View.GONE);
            } else {
                tvFHDPrice.setText(calcPriceText(3));
            }

            updatePriceLabels();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.campsphoto_activity_camps_imgs_buy;
    }


    /**
     * initData runs before FileDownloader.setup in this hook.
     */
    @Override
    protected void initView2() {
        initData();
        FileDownloader.setup(this);
    }

    /**
     * On Lollipop and later the status bar is transparent and content is laid out behind it.
     * Earlier versions use the translucent-status flag instead.
     */
    @Override
    protected void initPresenter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true);
    }


    /**
     * Builds a footer that hides the coupon text and shows only msg.
     */
    public View getFooterView(Context context, String msg) {
        View footer = View.inflate(context, R.layout.campsphoto_footer_camps_coupon, null);
        footer.findViewById(R.id.tv_footer_coupon).setVisibility(View.GONE);
        TextView footerCouponNoMore = footer.findViewById(R.id.tv_footer_coupon_no_more);
        footerCouponNoMore.setText(msg);
        footerCouponNoMore.setVisibility(View.VISIBLE);
        return footer;
    }


    /**
     * Every callback casts getTag(22) to DownloadTag, so any task bound to this listener must
     * carry one under that key.
     */
    public void initDownloadListener() {
        downloadListener = new FileDownloadListener() {
            @Override
            protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {

            }

            // Marks the photo downloaded for its tier and drops it from the tracking lists. A
            // visible row is then updated directly, the file path is recorded and the counter is
            // refreshed.
            @Override
            protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                // 下载完成
                DownloadTag tag = (DownloadTag) task.getTag(22);
                int position = tag.getPosition();
                int maxProgress = tag.getSize();
                String fileName = tag.getFileName();

                HashMap<String, Object> body1 = new HashMap<>();
                body1.put("userId", UserManager.getUserInfo().getUserId());
                body1.put("studentId", UserManager.getStudentId());
                body1.put("url", task.getUrl());

                downloadingIds.remove(tag.getPhotoId());
                adapter.markDownloadState(albumBean.getPhotoList().get(position).getPhotoId(),tag.type);
                adapter.removeDownloading(tag.getPhotoId());
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Only rows inside the visible range are changed directly. Off-screen rows pick up
                // the downloaded state from the adapter the next time they bind.
                if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                    View itemView = layoutManager.findViewByPosition(position);
                    if (itemView == null) {
                        return;
                    }
                    itemView.findViewById(R.id.view_item_camp_img_wait).setVisibility(View.GONE);
                    itemView.findViewById(R.id.view_item_camp_img_pause).setVisibility(View.GONE);
                    itemView.findViewById(R.id.tv_item_camp_img_progress).setVisibility(View.GONE);
                    itemView.findViewById(R.id.tv_item_camp_img_has_downloaded).setVisibility(View.VISIBLE);
                }

                DownloadCacheUtils.recordDownloaded(task.getPath());
                String downloadedCount = String.valueOf(maxProgress - downloadingIds.size());
                SpannableString spanString = new SpannableString("已下载 " + downloadedCount + "/" + maxProgress);
                ForegroundColorSpan span = new ForegroundColorSpan(selectColor);
                spanString.setSpan(span, 3, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (tvDownloadSatus != null)
                    tvDownloadSatus.setText(spanString);
                // When the last tracked task finishes, the screen returns to browse mode, which
                // also clears the selection.
                if (downloadingIds.size() == 0) {
                    resetToBrowse(false);
                }

            }

            // The number stored with the task records its state: 1 here and on retry, 2 when
            // paused and 3 when pending. The adapter uses it to draw the row.
            @Override
            protected void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                adapter.putDownloading(((DownloadTag) task.getTag(22)).getPhotoId(), new CampImgsBuyAdapter.DownloadTask(task.getUrl(),1,((DownloadTag) task.getTag(22))));

            }

            // A failed task leaves the count without being marked downloaded. If it was the last
            // one, the screen returns to browse mode.
            @Override
            protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                adapter.removeDownloading(((DownloadTag) task.getTag(22)).getPhotoId());
                downloadingIds.remove(((DownloadTag) task.getTag(22)).getPhotoId());
                LogUtils.e("下载出错：" + e.getMessage());
                if (downloadingIds.size() == 0) {
                    resetToBrowse(false);
                }
            }

            // Ignores tasks that are no longer tracked, such as those removed by
            // cancelAllDownloads, so cancelled rows do not get a pause overlay.
            @Override
            protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (!downloadingIds.contains(((DownloadTag) task.getTag(22)).getPhotoId())) {
                    return;
                }
                int position = ((DownloadTag) task.getTag(22)).getPosition();
                adapter.putDownloading(((DownloadTag) task.getTag(22)).getPhotoId(), new CampImgsBuyAdapter.DownloadTask(task.getUrl(),2,((DownloadTag) task.getTag(22))));
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView == null) {
                    return;
                }
                itemView.findViewById(R.id.view_item_camp_img_wait).setVisibility(View.GONE);
                itemView.findViewById(R.id.view_item_camp_img_pause).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_item_camp_img_progress).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_item_camp_img_has_downloaded).setVisibility(View.GONE);

            }
            // Shows the waiting overlay for a queued task whose row is visible.
            @Override
            protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int position = ((DownloadTag) task.getTag(22)).getPosition();
                LogUtils.e("download_pending,position=" + position);

                adapter.putDownloading(((DownloadTag) task.getTag(22)).getPhotoId(), new CampImgsBuyAdapter.DownloadTask(task.getUrl(),3,((DownloadTag) task.getTag(22))));
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                    View itemView = layoutManager.findViewByPosition(position);
                    if (itemView == null) {
                        return;
                    }
                    itemView.findViewById(R.id.view_item_camp_img_wait).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.view_item_camp_img_pause).setVisibility(View.GONE);
                    itemView.findViewById(R.id.tv_item_camp_img_progress).setVisibility(View.GONE);
                    itemView.findViewById(R.id.tv_item_camp_img_has_downloaded).setVisibility(View.GONE);
                }
            }
            // Shows the percentage on a visible row. Any value that is 100 or more, or negative,
            // is shown as 100.
            @Override
            protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int position = ((DownloadTag) task.getTag(22)).getPosition();

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView == null) {
                    return;
                }
                LogUtils.e("当前item位置：" + position + ", 第一个可见位置：" + firstVisibleItemPosition + ", 最后一个可见位置：" + lastVisibleItemPosition);
                if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                    LogUtils.e("是否可见：可见");
                    itemView.findViewById(R.id.view_item_camp_img_wait).setVisibility(View.GONE);
                    itemView.findViewById(R.id.view_item_camp_img_pause).setVisibility(View.GONE);
                    TextView progressTextView = itemView.findViewById(R.id.tv_item_camp_img_progress);
                    if (progressTextView == null) {
                        return;
                    }
                    progressTextView.setVisibility(View.VISIBLE);
                    String percant = Integer.toString(soFarBytes * 100 / totalBytes);
                    if (Integer.parseInt(percant) >= 100 || Integer.parseInt(percant) < 0) {
                        percant = "100";
                    }
                    progressTextView.setText(percant + "%");
                } else {
                    LogUtils.e("是否可见：不可见, 不更新UI");
                }
            }
            // A retry is stored as connected again.
            @Override
            protected void retry(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
                adapter.putDownloading(((DownloadTag) task.getTag(22)).getPhotoId(), new CampImgsBuyAdapter.DownloadTask(task.getUrl(),1,((DownloadTag) task.getTag(22))));
            }
            // The library raises warn for a task it will not run. It is handled like an error:
            // untracked, and a return to browse mode if it was the last task.
            @Override
            protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                adapter.removeDownloading(((DownloadTag) task.getTag(22)).getPhotoId());

                downloadingIds.remove(((DownloadTag) task.getTag(22)).getPhotoId());
                if (downloadingIds.size() == 0) {
                    resetToBrowse(false);
                }
            }
        };
    }

    /**
     * index is the selected count. The colour span starts at 4 because "已选择 " is four characters.
     * Example: 12 gives a span from 4 to 6. With packages, the paid-FHD count is appended in
     * brackets when it is non-zero.
     */
    @Override
    public void isChanged(int index) {
        if (isFinishing()) {
            return;
        }
        if (!hasPackages) {
            String selectedCount = String.valueOf(index);
            SpannableString spanString = new SpannableString("已选择 " + selectedCount + " 张");
            ForegroundColorSpan span = new ForegroundColorSpan(selectColor);
            spanString.setSpan(span, 4, selectedCount.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvDownload.setText(spanString);
            tvDownloadSelect.setText(spanString);
        }else{
            int paid = 0;
            for (final AlbumBean.PhotoListBean image : adapter.getSelectedPhotos()) {


                if (image.getFhd()!=null&&image.getFhd().getPayStatus() == 1) {
                    paid++;
                }
            }
            if (paid == 0) {
                String selectedCount = String.valueOf(index);
                SpannableString spanString = new SpannableString("已选择 " + selectedCount + " 张");
                ForegroundColorSpan span = new ForegroundColorSpan(selectColor);
                spanString.setSpan(span, 4, selectedCount.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvDownload.setText(spanString);
                tvDownloadSelect.setText(spanString);
            } else {
                String selectedCount = String.valueOf(index);
                SpannableString spanString = new SpannableString("已选择 " + selectedCount + " 张(" + paid + "张已购买)");
                ForegroundColorSpan span = new ForegroundColorSpan(selectColor);
                spanString.setSpan(span, 4, selectedCount.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvDownload.setText(spanString);
                tvDownloadSelect.setText(spanString);
            }
        }
        updatePriceLabels();
    }

    /**
     * The list never pages, so every load-more request ends at once.
     */
    @Override
    public void onLoadMore() {
        adapter.getLoadMoreModule().loadMoreEnd();
    }


    /**
     * A false event clears the stored owner title and resets this screen. A true event allows menu
     * actions only if the stored owner title equals this album's title.
     */
    @org.greenrobot.eventbus.Subscribe
    public void checkDownloadCompelte(CampsIsDownloadingEvent event) {
        if (!event.isDownloading()) {
            SPUtils.getInstance().put("downloading_date", "");
            resetToBrowse(false);
        } else{
            String downloadDate=SPUtils.getInstance().getString("downloading_date", "");
            if(downloadDate.equals(headTitleName)){
                canOperate = true;
            }else{
                canOperate = false;
            }
        }
    }


    /**
     * Each clicked view is dispatched by its resource id.
     */
    @OnClick({3285, 3286, 3628, 3627, 3643, 3642, 3641, 3633, 3369, 3370})
    public void clickProcess(View view) {
        int id = view.getId();
        // The three lock-mode buttons download the SD, HD and FHD tiers as modes 1, 2 and 3 after
        // the selection and network checks.
        if (id == R.id.ll_paySD_lock) {
            if (checkDownloadable()) {
                checkNetworkThenDownload(1);
            }
        } else if (id == R.id.ll_payHD_lock) {
            if (checkDownloadable()) {
                checkNetworkThenDownload(2);
            }
        } else if (id == R.id.ll_payFHD_lock) {
            if (checkDownloadable()) {
                checkNetworkThenDownload(3);
            }
        } else if (id == R.id.bt_collect) {
            // Album type 3 does not send a favourite request. It only returns to browse mode and
            // shows the favourited toast.
            if (adapter.getSelectedIds() == null || adapter.getSelectedIds().size() < 1) {
                ToastUtils.showShort("请选择要收藏的图片");
                return;
            }
            if (NetworkUtils.isConnected()) {
                if (albumType != 3) {
                    starPhotos(adapter.getSelectedIds());
                } else {
                    resetToBrowse(false);
                    ToastUtils.showShort("已收藏");
                }
            } else {
                ToastUtils.showShort("当前网络不可用，请检查网络连接");
            }
        } else if (id == R.id.bt_dowmload_init) {
            // A paid album first opens lock mode so the user picks a tier. A free album downloads
            // in mode 0 directly.
            if (checkDownloadable()) {
                if (isPay) {
                    enterLockMode();
                } else {
                    checkNetworkThenDownload(0);
                }
            }
        } else if (id == R.id.ll_camp_img_download_pause_all) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("当前网络不可用，请检查网络连接");
                return;
            }
            // isPaused true means the bar offers start-all, so the branch starts the queue.
            // Otherwise it pauses everything.
            if (isPaused) {
                pauseAllDownloads();
            } else {
                resumeAllDownloads();
            }
        } else if (id == R.id.ll_camp_img_download_cancel_all) {
            cancelAllDownloads();
            adapter.getDownloadingMap().clear();
        } else if (id == R.id.ll_face_dect) {
            if (currentMode != MODE_SELECT && currentMode != MODE_SELECT_LOCK) {
                showFaceSelectDialog();
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.campsphoto_menu_buy, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Home finishes the activity in browse and downloading modes, returns from lock mode to select
     * mode with the selection kept, and otherwise leaves select mode back to browse.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (currentMode == MODE_BROWSE || currentMode == MODE_DOWNLOADING) {
                finish();
            } else if (currentMode == MODE_SELECT_LOCK) {
                enterSelectMode(true);
            } else {
                resetToBrowse(true);
            }
        } else if (id == R.id.campsphoto_menu_buy_select) {
            if (!canOperate){
                ToastUtils.showShort("请等待其它图片下载完成");
            }else{
                // The cancel item is shown before the downloading check, so it stays visible even
                // when only the "downloading" toast appears.
                setMenuVisibility(true);
                if (currentMode == MODE_DOWNLOADING) {
                    ToastUtils.showShort("正在下载中...");
                } else {
                    enterSelectMode(false);
                }
            }
        } else if (id == R.id.campsphoto_menu_buy_cancel) {
            if (!canOperate){
                ToastUtils.showShort("请等待其它图片下载完成");
            }else {
                if (currentMode == MODE_SELECT_LOCK) {
                    enterSelectMode(true);
                } else {
                    resetToBrowse(true);
                    adapter.getDownloadingMap().clear();
                }
            }
        }
        return true;
    }

    /**
     * Back steps out of lock mode to select mode, and out of select mode to browse, before falling
     * back to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (currentMode == MODE_SELECT_LOCK) {
            enterSelectMode(true);
        } else if (currentMode == MODE_SELECT) {
            resetToBrowse(true);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The adapter saves its downloading map before EventBus is unregistered. EventBus stays
     * registered from onStart until here, so events are still delivered while the activity is
     * stopped.
     */
    @Override
    protected void onDestroy() {
        adapter.saveDownloadingMap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }


    /**
     * On resume.若有待确认的支付结果则弹出确认对话框
     */
    @Override
    protected void onResume() {
        // Only while a loading dialog is showing: the dialog is hidden and any stored payment
        // error is shown once as the paid dialog.
        super.onResume();
        isResumed = true;
        if (isLoading()) {
            hideLoadingDialog();
            if (pendingErrorCode != null && pendingErrorMessage != null) {
                showPaidDialog(pendingErrorCode, pendingErrorMessage);
                pendingErrorCode = null;
                pendingErrorMessage = null;
            }
        }
    }


    /**
     * The check avoids registering twice, which EventBus rejects, when onStart runs again after a
     * stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The event position has no headers counted. When recognition is active it shifts by one for
     * the first header and by one more past the recognized block. Example with 4 recognized: 3
     * becomes 4, and 4 becomes 6.
     */
    @org.greenrobot.eventbus.Subscribe
    public void uodataDownloadProgress(CampsDownloadProgressEvent event) {
        if (!isResumed) {
            return;
        }
        int position = event.getPosition();
        if (hasFaceRecognized) {
            position = position + 1;
            if (position > albumBean.getRecognizeCount()) {
                position = position + 1;
            }
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        LogUtils.e("当前item位置：" + position + ", 第一个可见位置：" + firstVisibleItemPosition + ", 最后一个可见位置：" + lastVisibleItemPosition);
        if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
            LogUtils.e("是否可见：可见");
            itemView.findViewById(R.id.view_item_camp_img_wait).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_item_camp_img_pause).setVisibility(View.GONE);
            TextView progressTextView = itemView.findViewById(R.id.tv_item_camp_img_progress);
            if (progressTextView == null) {
                return;
            }
            progressTextView.setVisibility(View.VISIBLE);
            progressTextView.setText(event.getPercent() + "%");
        } else {
            LogUtils.e("是否可见：不可见, 不更新UI");
        }

    }


    @Override
    protected void onStop() {
        LogUtils.e("CampImgActivity-onStop()");
        super.onStop();
    }

    /**
     * Marks the photo downloaded for the event's tier and redraws only its row. The loop index
     * equals the adapter position because the adapter shares albumBean's list.
     */
    @org.greenrobot.eventbus.Subscribe
    public void updataDownloadStatus(CampsDownloadPhotoSuccessEvent event) {
        adapter.markDownloadState(event.getPhotoID(),event.getType());
        adapter.removeDownloading(event.getPhotoID());
        for (int i = 0; i < albumBean.getPhotoList().size(); i++) {
            if (event.getPhotoID().equals(albumBean.getPhotoList().get(i).getPhotoId())){
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Swaps in the updated bean for each matching photo id, so paid states and paths match what
     * was bought.
     */
    @org.greenrobot.eventbus.Subscribe
    public void updataMOriginalSections(CampsBuyPhotoSuccessEvent event) {
        for (int i = 0; i < albumBean.getPhotoList().size(); i++) {
            for (AlbumBean.PhotoListBean image:event.getImages()){
                if (image.getPhotoId().equals(albumBean.getPhotoList().get(i).getPhotoId())){
                    albumBean.getPhotoList().set(i,image);
                }
            }
        }
    }

    /**
     * Sets the favourite flag to 1 or 0 from the event on each listed photo.
     */
    @org.greenrobot.eventbus.Subscribe
    public void updataStarStatus(CampsStarPhotoEvent event) {
        for (int i = 0; i < albumBean.getPhotoList().size(); i++) {
           for (String photoId:event.getPhotoIds()){
               if (photoId.equals(albumBean.getPhotoList().get(i).getPhotoId())){
                   albumBean.getPhotoList().get(i).setIsFavourite(event.isStart()?1:0);
                   break;
               }
           }
        }
    }


    @org.greenrobot.eventbus.Subscribe
    public void scrollToItem(CampsImgScrollEvent event) {
        // The target row is the first photo under header number position: the photos above that
        // header, plus the headers above it, plus the header itself. For example,
        // headerPositions.get(2) = 5 gives 5 + 2 + 1 = 8. headerPositions must hold an entry for
        // every position an event can carry.
        int position=headerPositions.get(event.getPosition()).intValue()+event.getPosition()+1;
        LogUtils.e("滚动到位置："+position);
        rvCampImg.scrollToPosition(position);
    }
    /**
     * Adopts the selection posted by another screen, redraws all rows and refreshes the count and
     * price labels.
     */
    @org.greenrobot.eventbus.Subscribe
    public void updataStarSCheckStatus(CampsPhotoCheckEvent event) {
        LogUtils.e("event_list="+event.getSelectedPhotoList());
        adapter.setSelectedPhotos(event.getSelectedPhotoList());
        adapter.notifyDataSetChanged();
        isChanged(event.getSelectedPhotoList().size());
    }


    /**
     * Keeps the bar and isPaused in step when another screen changes the download state.
     * MODE_PAUSE_ALL means downloads are running, so the bar offers pause-all.
     */
    @org.greenrobot.eventbus.Subscribe
    public void changePauseorStartTxt(CampsImgChangeModeEvent event) {
        switch (event.getCurrentMode()) {
            case CampsImgChangeModeEvent.MODE_PAUSE_ALL:
                isPaused = false;
                Drawable drawable = tvPauseOrStartall.getResources().getDrawable(R.mipmap.ic_camps_download_img_pause_all);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPauseOrStartall.setCompoundDrawables(drawable, null, null, null);
                tvPauseOrStartall.setText("全部暂停");
                break;
            case CampsImgChangeModeEvent.MODE_START_ALL:
                isPaused = true;
                Drawable startAllIcon = tvPauseOrStartall.getResources().getDrawable(R.mipmap.ic_camps_btn_download_pause);
                startAllIcon.setBounds(0, 0, startAllIcon.getMinimumWidth(), startAllIcon.getMinimumHeight());
                tvPauseOrStartall.setCompoundDrawables(startAllIcon, null, null, null);
                tvPauseOrStartall.setText("全部开始");
                break;
        }
    }

    /**
     * The guide is added to the window's decor view on top of everything. Tapping it removes it
     * and stores false under the guide key, so it is not shown again.
     */
    public void showPhotosMultiSelectGuide(Activity activity) {
        View guideView = LayoutInflater.from(activity).inflate(R.layout.campsphoto_dialog_photo_multiselect_guide, null);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        guideView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView iv = guideView.findViewById(R.id.image_view_guide);
        rootView.addView(guideView);
        guideView.findViewById(R.id.frame_full_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup rootView = (ViewGroup) guideView.getParent();
                rootView.removeView(guideView);
                SPUtils.getInstance().put("SHOW_PHOTO_MULTI_SELECT_GUIDE", false);
            }
        });
    }

    /**
     * Stored under tag key 22 on each task. type is the tier (0 to 3), position is the row index
     * in albumBean's list with headers included, size is the batch total, and fileName and photoId
     * identify the file.
     */
    public static class DownloadTag{
        int type;
        int position;
        int size;

        String fileName;

        String photoId;

        public DownloadTag(int type, int position, int size, String fileName,String photoId) {
            this.type = type;
            this.position = position;
            this.size = size;
            this.fileName = fileName;
            this.photoId = photoId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getPhotoId() {
            return photoId;
        }

        public int getPosition() {
            return position;
        }

        public int getSize() {
            return size;
        }


    }

    /**
     * Returns a copy of the album whose new list holds every non-header photo, so indices match
     * the header-free positions computed in the click handler. The photo beans themselves are
     * shared with albumBean.
     */
    AlbumBean buildSelectedAlbum() {
        LogUtils.dTag("multipay","getShowFxPay:"+albumBean.getShowFxPay());
        AlbumBean selectedAlbum = AlbumBean.initData(albumBean);
        selectedAlbum.setPhotoList(new ArrayList<>());
        for (AlbumBean.PhotoListBean image : albumBean.getPhotoList()) {
            if(!image.isHeader()){
            selectedAlbum.getPhotoList().add(image);}

        }
        return selectedAlbum;
    }

    // 只看第一张非标题照片是否有超清图
    boolean hasFhdPhoto() {
        // An empty list, or one with only headers, returns false.
        for (AlbumBean.PhotoListBean image : this.albumBean.getPhotoList()) {
            if(!image.isHeader()) {
                return image.getFhd() != null && image.getFhd().getPath() != null;
            }
        }
        return false;
    }

    // 只看第一张非标题照片是否有高清图
    boolean hasHdPhoto() {
        for (AlbumBean.PhotoListBean image : this.albumBean.getPhotoList()) {
            if(!image.isHeader()){
                return image.getHd() != null && image.getHd().getPath() != null;
            }
        }
        return false;
    }

    // 只看第一张非标题照片是否有标清图
    boolean hasSdPhoto() {
        for (AlbumBean.PhotoListBean image : this.albumBean.getPhotoList()) {
            if(!image.isHeader()){
                return image.getSd() != null && image.getSd().getPath() != null;
            }
        }
        return false;
    }


    /**
     * Builds a pay order for the unpaid ids and tier, with a fixed extra argument.
     * ChargeOrderCallback handles the response and receives the tier.
     */
    private void createPayOrder(List<String> photoIds, int mode) {
        CampsSendBuyPhotoOrderRequest request = new CampsSendBuyPhotoOrderRequest( photoIds, 202 ,mode);

        PostRequest orderRequest = (PostRequest) com.zhouyou.http.EasyHttp.post("api/mobile/v1/order/pay");
        orderRequest.baseUrl(AppConfig.vschoolBaseUrl);
        orderRequest.params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));
        addDisposable(orderRequest.execute(new ChargeOrderCallback(this, new RequestHelper().createSubscriber( this ), mode)));
    }

    /**
     * Same as createPayOrder but posts to the fx_pay endpoint and uses FxPayCallback.
     */
    private void createFxPayOrder(List<String> photoIds, int mode) {
        CampsSendBuyPhotoOrderRequest request = new CampsSendBuyPhotoOrderRequest( photoIds, mode);

        PostRequest orderRequest = (PostRequest) com.zhouyou.http.EasyHttp.post("api/mobile/v1/order/fx_pay");
        orderRequest.baseUrl(AppConfig.vschoolBaseUrl);
        orderRequest.params("data", com.blankj.utilcode.util.GsonUtils.toJson(request));
        addDisposable(orderRequest.execute(new FxPayCallback(this, new RequestHelper().createSubscriber( this ), mode)));
    }

    /**
     * Asks whether the order was paid. OrderCheckCallback receives the second argument and the
     * tier.
     */
    final void showPaidDialog(int mode, String chargeId) {
        DialogHelper.showAskDialog(this, "是否已支付订单", "未支付", R.color.common_theme_black_six,
                "支付成功", R.color.common_theme_black_six, "", Color.BLACK, new OrderCheckCallback(this, chargeId,  mode));

    }

    /**
     * Finds the highest package reached by the unpaid selected FHD photos and the next one, then
     * writes either a "select N more" hint or the amount saved. The loop stops at the first
     * package not reached, so packages must be in ascending order of count.
     */
    private void updatePriceLabels() {
        if (!hasPackages) {
            tvBatchPrice.setVisibility(View.GONE);
            tvBatchPriceLock.setVisibility(View.GONE);
            return;
        }
        tvBatchPrice.setVisibility(View.VISIBLE);
        tvBatchPriceLock.setVisibility(View.VISIBLE);
        // 1. 获取已选且未购买超清图的数量
        int selectedCount = 0;
        for (AlbumBean.PhotoListBean image : adapter.getSelectedPhotos()) {
            if (image.getFhd()!=null&&image.getFhd().getPayStatus() != 1) {
                selectedCount++;
            }
        }

        // 2. 计算批量优惠价格
        int newBatchPrice = 0;
        int nextBatchNumber = -1;
        int nextBatchPrice = -1;
        int maxNumber = 0; // 已达到的最大批量张数

        // Example: packages (10 at 800) and (20 at 600), with 12 selected. The first is reached,
        // so the batch price is 800 and maxNumber is 10. The second is not, so the next package is
        // 20 at 600.
        for (AlbumBean.PackageListBean batch : albumBean.getPackageList()) {
            if (selectedCount >= batch.getBatchFhdNumber()) {
                newBatchPrice = batch.getBatchFhdPrice();
                if (batch.getBatchFhdNumber() > maxNumber) {
                    maxNumber = batch.getBatchFhdNumber();
                }
            } else {
                nextBatchNumber = batch.getBatchFhdNumber();
                nextBatchPrice = batch.getBatchFhdPrice();
                break;
            }
        }

        // 3. 单张超清图原价
        int singlePrice = 0;
        for (AlbumBean.PhotoListBean photo : albumBean.getPhotoList()) {
            if (!photo.isHeader()) {
                // The single price is the FHD price of the first non-header photo, which is
                // assumed to be the same for all photos.
                singlePrice = photo.getFhd().getPrice();
                break;
            }
        }

        // 4. 批量价相对原价节省的金额
        int savedAmount = (singlePrice - newBatchPrice) * selectedCount;

        String batchPriceStr;
        if (newBatchPrice % 100 == 0) {
            batchPriceStr = newBatchPrice / 100 + "元 ";
        } else {
            batchPriceStr = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(newBatchPrice, 100.0)) + "元 ";
        }

        // 5. 设置锁定界面的显示
        if (hasFhdPhoto() && maxNumber > 0) {
            ivDowmloadFHDLock.setImageResource(R.mipmap.ic_camps_download_gold);
            tvFHDLock.setTextColor(priceColor);

            // 批量价总额
            int originalPrice = newBatchPrice * selectedCount;
            String originalPriceStr;
            if (originalPrice % 100 == 0) {
                originalPriceStr = originalPrice / 100 + "元";
            } else {
                originalPriceStr = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(originalPrice, 100.0)) + "元";
            }

            // 原价总额
            String newPriceStr = calcPriceText(3);

            String displayText;
            // Either part longer than four characters moves the struck price to a second line.
            // Example: "96元" next to "118.80元" wraps.
            if(originalPriceStr.length() > 4 || newPriceStr.length() > 4) {
                // 文字过长时换行显示
                displayText = originalPriceStr + "\n" + newPriceStr;
            } else {
                displayText = originalPriceStr + newPriceStr;
            }

            SpannableString spannableString = new SpannableString(displayText);
            spannableString.setSpan(new ForegroundColorSpan(priceColor), 0, originalPriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), originalPriceStr.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFHDPrice.setText(spannableString);
        } else {
            ivDowmloadFHDLock.setImageResource(R.mipmap.ic_camps_download_grey);
            tvFHDLock.setTextColor(Color.parseColor("#5F5D70"));
            tvBatchPriceLock.setVisibility(View.GONE);
        }

        // 6. 设置批量下载优惠的显示
        String discountPriceStr;
        if (savedAmount % 100 == 0) {
            discountPriceStr = savedAmount / 100 + "";
        } else {
            discountPriceStr = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(savedAmount, 100.0)) + "";
        }

        // The "select N more" hint needs a next package and applies outside lock mode. Continuing
        // the example, it reads: select 8 more, 6 yuan each, with 9.90 yuan each struck through in
        // brackets.
        if (nextBatchNumber >= 0 && currentMode!=MODE_SELECT_LOCK) {
            int needCount = nextBatchNumber - selectedCount;
            String nextBatchPriceStr;
            if (nextBatchPrice % 100 == 0) {
                nextBatchPriceStr = nextBatchPrice / 100 + "元/张 ";
            } else {
                nextBatchPriceStr = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(nextBatchPrice, 100.0)) + "元/张 ";
            }

            String singlePriceStr;
            if (singlePrice % 100 == 0) {
                singlePriceStr = singlePrice / 100 + "元/张";
            } else {
                singlePriceStr = DecimalUtils.formatTwoDecimals(DecimalUtils.divide2(singlePrice, 100.0)) + "元/张";
            }

            String fullText = "再选 " + needCount + " 张，下载超清图 " + nextBatchPriceStr + "(" + singlePriceStr + ")";
            SpannableString spannableString = new SpannableString(fullText);
            spannableString.setSpan(new ForegroundColorSpan(priceColor), "再选 ".length() + String.valueOf(needCount).length() + " 张，下载超清图 ".length(), "再选 ".length() + String.valueOf(needCount).length() + " 张，下载超清图 ".length() + nextBatchPriceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The strikethrough starts one character after the discounted price to skip "(" and
            // ends one before the end to skip ")".
            spannableString.setSpan(new StrikethroughSpan(), "再选 ".length() + String.valueOf(needCount).length() + " 张，下载超清图 ".length() + nextBatchPriceStr.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBatchPrice.setText(spannableString);
            tvBatchPriceLock.setText(spannableString);
        } else {
            String fullText = "下载超清图将优惠 " + discountPriceStr + "元";
            SpannableString spannableString = new SpannableString(fullText);
            spannableString.setSpan(new ForegroundColorSpan(priceColor), "下载超清图将优惠 ".length(), fullText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBatchPrice.setText(spannableString);
            tvBatchPriceLock.setText(spannableString);
        }
    }

    /**
     * Cancel only closes the dialog. "Continue download" goes on to the permission request for the
     * same mode.
     */
    private void showMobileDataWarning(int mode) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle("照片下载");
        builder.setMessage("您正在使用手机流量下载照片，是否继续？");
        builder.setNegativeButton(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("继续下载", new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                requestDownloadPermission(mode);
            }
        });
        builder.create().show();
    }

    /**
     * The album choice opens the gallery, the camera choice opens the camera, and cancel does
     * nothing.
     */
    private void showFaceSelectDialog() {
        PictureSelectDialog pictureSelectDialog = new PictureSelectDialog(this);
        pictureSelectDialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onAlbumClick() {
                openGallery();
            }

            @Override
            public void onCameraClick() {
                openCamera();
            }

            @Override
            public void onCancel() {

            }
        });
        pictureSelectDialog.show();
    }


    /**
     * Applies only to album types other than 1: hides both banners and places the list below the
     * toolbar plus 80 pt.
     */
    private void updateRvPadding(){
        LogUtils.dTag("CamplmgsActivity","访问setRvPadding()方法");
        if(albumType!=1){
            cvBanner1.setVisibility(View.GONE);
            cvBanner2.setVisibility(View.GONE);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rvCampImg.getLayoutParams();
            params.topMargin = toolbar.getLayoutParams().height + com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(80.0F);
            rvCampImg.setLayoutParams(params);


        }
    }


    /**
     * The camera writes into the fixed temp file. On Android 7.0 and later it receives a
     * FileProvider URI with read and write grants, because file URIs passed to other apps are
     * rejected there.
     */
    private void openCamera() {

        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
                    File tempFile = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + tempFileName);
                    Uri imageUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //如果在Android7.0以上,使用FileProvider获取Uri
                        File resultFile = new File(StoragePaths.cacheImageDir, tempFileName);

                        imageUri = FileProvider.getUriForFile(CampImgsActivity.this, FileProviderConfig.AUTHORITY, resultFile);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        imageUri = Uri.fromFile(tempFile);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA);
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestCameraPermissions();

    }

    /**
     * Single image only, with compression into the cache image directory enabled, so
     * onActivityResult reads the compressed path.
     */
    private void openGallery() {

        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                FileUtils.createOrExistsDir(StoragePaths.cacheImageDir);
                PictureSelector.create(CampImgsActivity.this)
                        .openGallery(PictureMimeType.ofImage()) // 选择图片
                        .selectionMode(PictureConfig.SINGLE) // 单选
                        .maxVideoSelectNum(1) // 视频最大选择数量
                        .hideBottomControls(false)
                        .isCompress(true) // 压缩
                        .compressSavePath(StoragePaths.cacheImageDir)//压缩图片保存地址
                        .minimumCompressSize(1)
                        .isCamera(false)
                        .isWeChatStyle(true) // WeChat风格
                        .imageEngine(ImageEngineFactory.create())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestPermissions();

    }

    /**
     * Starts the queue and switches the bar to "pause all". Restored queues were never started, so
     * start() is used for them. Otherwise reuseAndStart resets the queue's tasks so they can run
     * again.
     */
    private void pauseAllDownloads() {
        if (this.downloadListener == null || this.downloadQueue == null) return;
        if (hasDownloadedTasks) {
            downloadQueue.start();
        }else {
            downloadQueue.reuseAndStart();
        }
        isPaused = false;
        Drawable drawable = tvPauseOrStartall.getResources().getDrawable(R.mipmap.ic_camps_download_img_pause_all);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPauseOrStartall.setCompoundDrawables(drawable, null, null, null);
        tvPauseOrStartall.setText("全部暂停");
    }

    public void selectPosition(List<Integer> positions) {
    }

}
