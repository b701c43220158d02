/*
 * Hosts a web page in a JsBridge WebView and gives its JavaScript access to native features
 * through named handlers. These cover share links, login sync, payment, image and file pickers,
 * downloads, QR scanning, Wi-Fi and location lookup, audio recording with remote scoring, and
 * proxied POST requests. initView2 runs initFromIntent before initWebView because the launch
 * extras set url, the POST flag and the share button state that loading depends on.
 * CustomWebViewClient and CustomWebChromeClient update the title, progress and error view, and
 * open the file chooser; picker, camera, scanner and document results return through
 * onActivityResult and complete the shared filePathCallback. Recording, sharing and request
 * handlers leave state in fields (isRequesting, base64Data, evalType, jsData, pendingLoginSync,
 * isWechatPaying) that later callbacks and onResume read.
 */
package com.lorlara.library_base.ui.activity.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.qrcodelibrary.QRCodeIntent;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.czt.mp3recorder.MP3Recorder;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.R2;
import com.lorlara.library_base.api.request.ShortUrlRequest;
import com.lorlara.library_base.api.result.ServiceListResult;
import com.lorlara.library_base.api.result.ShortUrlResult;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ShareDialogBean;
import com.lorlara.library_base.bean.ToastBean;
import com.lorlara.library_base.bean.WatchBigImageBean;
import com.lorlara.library_base.bean.event.CloseCurrentPageEvent;
import com.lorlara.library_base.bean.event.LoginSuccessEvent;
import com.lorlara.library_base.bean.event.RefreshTeachingFeedbackListEvent;
import com.lorlara.library_base.bean.homework.HomeworkResourceBean;
import com.lorlara.library_base.bean.homework.RichLexueyuanBean;
import com.lorlara.library_base.bean.webview.PictureBookBean;
import com.lorlara.library_base.bean.webview.WebViewBean;
import com.lorlara.library_base.bean.webview.WebViewCustomAppShareDialogBean;
import com.lorlara.library_base.bean.webview.WebViewFxPayOrderBean;
import com.lorlara.library_base.bean.webview.WebViewH5KeepScreenOn;
import com.lorlara.library_base.bean.webview.WebViewH5LoginBean;
import com.lorlara.library_base.bean.webview.WebViewPayOrderBean;
import com.lorlara.library_base.bean.webview.WebViewPictureBookAudioRecordInfo;
import com.lorlara.library_base.bean.webview.WebViewPictureBookAudioScoreBean;
import com.lorlara.library_base.bean.webview.WebViewRequestBean;
import com.lorlara.library_base.bean.webview.WebViewShareBean;
import com.lorlara.library_base.bean.webview.WebViewShareOldBean;
import com.lorlara.library_base.bean.webview.WebViewTeachingFeedbackSaveDraftBean;
import com.lorlara.library_base.bean.webview.WebViewUploadListBean;
import com.lorlara.library_base.bean.webview.WebviewCommitCustomBean;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.rongcloud.db.MessageStatusManager;
import com.lorlara.library_base.router.Router;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.qrcode.CaptureActivity;
import com.lorlara.library_base.ui.widget.dialog.CustomApplicationShareDialog;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.utils.RecordLogReporter;
import com.lorlara.library_base.utils.Base64Utils;
import com.lorlara.library_base.utils.StudyTimeReporter;
import com.lorlara.library_base.utils.CoordinateTransform;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.ShareUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.H5PayOrderHelper;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.utils.AndroidVersionUtils;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The layout comes from getLayoutId. initView2 registers this instance on EventBus, reads the
 * extras and loads the page. onDestroy detaches and destroys the WebView through releaseWebView
 * and unregisters from EventBus. EventBus subscribers handle login success and reload requests,
 * and the button handlers run through onViewClicked.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * This Serializable WebViewBean extra takes priority over the plain URL and title extras in
     * initFromIntent. If the bean carries a custom application bean, that bean's url and name
     * replace the bean's own values again.
     */
    public static final String EXTRA_WEBVIEW_BEAN = "EXTRA_WEBVIEW_BEAN";

    /**
     * The plain URL extra is read only when no WebViewBean extra was passed, which is the case for
     * the start overloads that take a String.
     */
    public static final String EXTRA_WEBVIEW_URL = "EXTRA_WEBVIEW_URL";
    /** 跳转上传图片和照片界面*/
    public static final int REQUEST_CODE_OPEN_GALLERY = 18;
    /**
     * The request codes 18 to 21 must stay distinct, because onActivityResult switches on them to
     * decide which handler completes filePathCallback or forwards a scan result to the page.
     */
    public static final int REQUEST_CODE_OPEN_CAMERA = 19;
    /**
     * A scan started with this code returns its text in the QRCodeIntent.SCAN_RESULT extra.
     * onActivityResult sends that text to the page's openQrcodeCallback only when it is non-empty.
     */
    public static final int REQUEST_CODE_OPEN_QR_SCANNER = 20;
    public static final int REQUEST_CODE_OPEN_FILE_CHOOSER = 21;

    /** WebViewActivity 页面标题*/
    public static final String EXTRA_WEBVIEW_TITLE = "EXTRA_WEBVIEW_TITLE";
    /**
     * This boolean extra is read only on the plain-URL path. When it is true, the course id and
     * name extras are also read, the share button is hidden, entering and leaving are logged,
     * external app links are handled in shouldOverrideUrlLoading, and downloads skip the CDN
     * rewrite.
     */
    public static final String EXTRA_WEBVIEW_ISCLOUDLESSON = "EXTRA_WEBVIEW_ISCLOUDLESSON";
    public static final String EXTRA_WEBVIEW_COURSE_ID = "EXTRA_WEBVIEW_COURSE_ID";
    public static final String EXTRA_WEBVIEW_COURSE_NAME = "EXTRA_WEBVIEW_COURSE_NAME";
    /**
     * 页面标题
     */
    @BindView(R2.id.tv_title)
    TextView                 mTvTitle;
    @BindView(R2.id.btn_share)
    ImageView                mBtnShare;
    @BindView(R2.id.tv_share)
    TextView                 mTvShare;
    @BindView(R2.id.rl_toolbar)
    RelativeLayout           mRlToolbar;
    @BindView(R2.id.ln_error)
    LinearLayout             mLnErrorView;
    @BindView(R2.id.rl_container)
    RelativeLayout           mRlContainer;
    @BindView(R2.id.btn_close)
    ImageView                mBtnClose;
    @BindView(R2.id.btn_return)
    ImageView                mBtnReturn;
    @BindView(R2.id.progressbar)
    ProgressBar              mProgressBar;
    /**
     * releaseWebView sets this field to null in onDestroy. Callbacks that can still arrive
     * afterwards, such as putWebViewRequestResult and the recorder listener, check it for null
     * before calling into the page.
     */
    @BindView(R2.id.webView)
    BridgeWebView            mWebView;
    /**
     * 网页标题
     */
    String pageTitle = "";
    /**
     * 当前需要加载的url地址
     */
    private String url;
    /**
     * 当前需要加载的页面的标题
     */
    private String title;
    /**
     * webview显示所需要的一些信息
     */
    private WebViewBean webViewBean;
    /**
     * 选择文件后的回调值，取消会返回空
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * WebViewActivity 是否需要使用post方式请求网络
     */
    private boolean usePostUrl = false;
    /**
     * This is the body for postUrl, used only when usePostUrl is true. initWebView converts it
     * with String.getBytes(), which uses the platform default charset.
     */
    private String postData = "";
    /**
     * 是否可以查看大图
     */
    private boolean canSeeBigImage = false;

    /**
     * These hold the coordinates of the last ACTION_DOWN and ACTION_UP. The touch listener in
     * bindWebViewListeners compares them against clickSlop to tell a tap on an image from a
     * scroll.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;

    /**
     * 判定为点击的最大移动距离
     */
    private float clickSlop = SizeUtils.dp2px(5.0F);// 转换成px

    /**
     * This is the fixed name of the camera output file inside StoragePaths.cacheImageDir.
     * openCameraChooser points the camera at it and handleCameraResult reads it back, so both must
     * build the same path. Each capture overwrites the previous one.
     */
    private String tempImageName = "temp.jpg";
    /**
     * 是否正在请求分享链接
     */
    private boolean isRequesting = false;
    /**
     * These share settings come from the WebViewBean. requestShareDialog uses them when the share
     * button is pressed on a page without custom settings. A null value means the start url and
     * the current pageTitle are shared instead.
     */
    private WebViewBean.ShareDialogBean shareDialogBean;

    /**
     * 是否是云课程，保存的是课程，不是外面的其他Url页面
     */
    private boolean isCloudLesson = false;
    /**
     * 是否首次加载页面
     */
    private boolean isFirstPageLoad = true;
    /**
     * 课程ID
     */
    private String  courseId        = "";
    /**
     * 课程名称
     */
    private String  courseName      = "";
    /**
     * H5自定义的分享格式
     */
    private HashMap<String, WebViewCustomAppShareDialogBean> customShareDialogs;
    /**
     * When this app entry from the WebViewBean is non-null, its url, name and display mode replace
     * the bean's values and isCustomApplication is set. Its icon becomes the share cover in
     * onViewClicked.
     */
    private ServiceListResult.CustomBean customApplicationBean;
    /**
     * loginApp sets this flag when it sends the user to the login screen. onResume clears it and
     * calls notifyLoginSuccess once, so the page hears about the login when the user returns.
     */
    private boolean pendingLoginSync = false; // 待登录状态同步
    /** 判断是否点击了H5微信支付， 如果点击了，返回页面时刷新*/
    private boolean isWechatPaying = false;

    /**
     * A new recorder is created on each startRecording call. stopRecording(true) stops it and
     * drops the reference; stopRecording(false) stops it with a different code and keeps the
     * reference.
     */
    private MP3Recorder mp3Recorder;

    /**
     * This is recomputed in startRecording as the picturebook subfolder of the audio cache; every
     * recording file is written inside it.
     */
    private String recordDir;

    /**
     * This holds the last recording as a data URI, the prefix "data:audio/mp3;base64," followed by
     * the encoded file. onFinish sets it. It is sent in both the scoring request and the
     * completion payload to the page, and uploadRecord reuses it without recording again.
     */
    private String base64Data;
    /**
     * These scoring inputs are copied from the startRecord or uploadRecord payload, and go into
     * the request map built in onFinish or in uploadRecord.
     */
    private String refText;
    private int evalMode;
    private int score;
    /**
     * The default is "1". startRecord overwrites it only when its payload carries a non-empty
     * evalType, so a value from an earlier recording is kept otherwise. uploadRecord never changes
     * it.
     */
    private String evalType = "1";
    /**
     * startRecord copies this value. In onFinish, 0 sends the recording for scoring; any other
     * value returns it to the page's recordComplete with score 0 and makes no request.
     */
    private int recordType;
    private int questionNo;

    /**
     * getAudioScoreSuccess uses this flag to pick the page handler. uploadRecord sets it to true,
     * which selects uploadRecordComplete. The automatic scoring in onFinish sets it to false,
     * which selects recordComplete.
     */
    private boolean isUploadRecord;

    /**
     * This is true only when a custom application bean was passed. The share button then shares
     * the start url with the application icon whenever no per-page share settings are stored.
     */
    private boolean isCustomApplication = false;

    /**
     * fetchLocation assigns this manager. requestLocationUpdates uses it without a null check, so
     * it must only run after fetchLocation.
     */
    private LocationManager locationManager;

    /** H5页面保存的js数据集合*/
    private Map<String, String> jsData = new HashMap<>();
    /** 绘本录音的音量数据*/
    private List<Integer> recordDurations = new ArrayList<>();

    /**
     * 初始化webview
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // The default user agent is kept and UrlUtils.urlPrefix is appended to it, so requests
        // from this WebView carry both.
        WebSettings settings = mWebView.getSettings();
        String userAgent = settings.getUserAgentString();
        LogUtils.e("代理配置信息" + userAgent);
        settings.setUserAgentString(userAgent + UrlUtils.urlPrefix);
        /**
         * 本地文件页面禁用JS
         */
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("file://")) {
                settings.setJavaScriptEnabled(false);
            } else {
                settings.setJavaScriptEnabled(true);
            }
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 设置此属性,可任意比例缩放。大视图模式

        settings.setAppCacheEnabled(true);// 设置缓存

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        settings.setSupportZoom(true);// 支持缩放
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // LOAD_NO_CACHE sends every load to the network. The app cache is still enabled and
        // pointed at the application cache directory below.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存

        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);

        /**
         * 兼容模式的混合内容，支持https 加载http图片和媒体 (安卓5.0以上)
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The clients are installed before the first load so that title, progress, error and
        // URL-override callbacks already see that load. CustomWebViewClient receives mWebView
        // because its bridge superclass needs the view.
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient(mWebView));
        mWebView.setVerticalScrollBarEnabled(true);

        LogUtils.dTag("onHandlePlayloadResult","loadUrl:---",url);

        // POST is used only when the bean asked for it, with postData as the body; otherwise the
        // url is loaded with a plain GET.
        if (usePostUrl) {
            mWebView.postUrl(url, postData.getBytes());
        } else {
            mWebView.loadUrl(url);
        }
        // 下载、长按和点击图片监听
        bindWebViewListeners();
        // 绑定 JsBridge 的 JS 回调方法。js 中通过调用 "WebViewJavascriptBridge.registerHandler" 方法绑定 android 的回调。
        registerJsHandlers();
    }

    /**
     * 设置全屏/取消全屏
     *
     * @param enable 是否全屏
     */
    private void setFullScreen(boolean enable) {
        if (enable) {
            ScreenUtils.setFullScreen(this);
        } else {
            ScreenUtils.setNonFullScreen(this);
        }
    }

    /**
     * 判断Intent是否可用
     *
     * @param intent
     * @return
     */
    private boolean isIntentResolvable(Intent intent) {
        // This returns true when at least one activity matches under MATCH_DEFAULT_ONLY, meaning
        // one that accepts an implicit startActivity with the default category. openExternalApp
        // checks it first, so no ActivityNotFoundException is raised for a missing app.
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开文件
     *
     * @param file
     */
    private void openFile(File file, boolean isVideo, boolean isImage) {
        // Both image saves and .mp4 downloads end here. The file is handed to
        // FileOpenUtils.saveToGallery together with the isImage flag.
        FileOpenUtils.saveToGallery(this, file, isImage);
    }

    /**
     * 判断文件是否是视频
     *
     * @param file
     * @return
     */
    private boolean isVideoFile(File file) {
        // 获取扩展名
        String ext = FileUtils.getFileExtension(file).toLowerCase();
        // Matching is by substring on the lower-cased extension, so "MP4" and "mpeg4" both count
        // as video. A file with no extension is never treated as a video.
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        return ext.contains("mp4") | ext.contains("avi") | ext.contains("mpeg");
    }

    /**
     * 刷新H5页面
     */
    private void reloadPage() {
        // onResume calls this once after payOrder set isWechatPaying, and the page reloads in
        // place.
        refreshWebView();
    }

    /**
     * 通知H5登录成功
     */
    private void notifyLoginSuccess() {
        // The auth value is looked up for the page currently loaded, not for the start url. It is
        // wrapped in a LoginSuccessEvent and sent as JSON to the page's loginAppCallback, and no
        // reply is expected.
        String currPersonalAuth = AppConfig.authForPage(mWebView.getUrl());
        LoginSuccessEvent loginSuccess = new LoginSuccessEvent();
        loginSuccess.setAuth(currPersonalAuth);
        mWebView.callHandler("loginAppCallback", GsonUtils.toJson(loginSuccess), null);
    }

    /**
     * 刷新Webview
     */
    public void refreshWebView() {
        mWebView.reload();
    }

    /**
     * 是否支持横屏
     *
     * @return
     */
    @Override
    public boolean setSupportHorizontalScreen() {
        // Only a logged-in user whose type is 3 gets true with no orientation change. Everyone
        // else is locked to portrait first and then receives the base class result.
        if (UserManager.isLoggedIn()) {
            if (UserManager.getUserAllInfo().getUserType() == 3) {
                return true;
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return super.setSupportHorizontalScreen();
    }

    /**
     * 处理文件选择的返回结果
     *
     * @param data
     */
    private void handleFileChooseResult(Intent data) {
        try {
            String                  docPath     = DocumentFileUtils.getFilePath(this, data.getData());
            Uri                     uri         = Uri.fromFile(new File(docPath));
            filePathCallback.onReceiveValue(new Uri[]{uri});
            filePathCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is still non-null here only when the try block failed, because the success
        // path already cleared it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

    }

    /**
     * 处理相册的返回结果
     *
     * @param data
     */
    private void handleImageCaptureResult(Intent data) {
        // This handles the gallery result. The picked image is compressed by Luban into the image
        // cache before it goes to the page. ignoreBy(400) makes Luban leave files under 400 KB
        // uncompressed. The listener shows a loading dialog from start to finish.
        if (filePathCallback != null) {
            final Uri imageUri = data.getData();
            String                  imagePath   = UriUtils.uri2File(imageUri).getAbsolutePath();
            Luban.Builder             mCompressBuilder = Luban.with(this);
            // 压缩后的图片目录
            mCompressBuilder.setTargetDir(StoragePaths.cacheImageDir);
            mCompressBuilder.load(imagePath);
            mCompressBuilder.ignoreBy(400);
            mCompressBuilder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(File file) {
                    hideLoadingDialog();
                    try {
                        Uri                     uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(WebViewActivity.this, FileProviderConfig.AUTHORITY, file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                        filePathCallback = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        filePathCallback.onReceiveValue(new Uri[]{imageUri});
                        filePathCallback = null;
                    }

                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingDialog();
                    // A compression failure still completes the request, using the original
                    // gallery Uri, so the page receives the image uncompressed.
                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                    filePathCallback = null;
                }
            });
            mCompressBuilder.launch();
        }
    }

    /**
     * 处理相机的返回结果
     */
    private void handleCameraResult() {
        if (filePathCallback != null) {
            // This reads the file the camera app wrote through EXTRA_OUTPUT in openCameraChooser.
            // The result Intent does not carry that path, which is why this method takes no
            // argument.
            final Uri                imageUri = Uri.fromFile(new File(StoragePaths.cacheImageDir + "/" + tempImageName));
            Luban.Builder             mCompressBuilder = Luban.with(this);
            // 压缩后的图片目录
            mCompressBuilder.setTargetDir(StoragePaths.cacheImageDir);
            mCompressBuilder.load(imageUri);
            mCompressBuilder.ignoreBy(400);
            mCompressBuilder.setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(File file) {
                    hideLoadingDialog();
                    Uri                     uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(WebViewActivity.this, FileProviderConfig.AUTHORITY, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                    filePathCallback = null;
                }

                @Override
                public void onError(Throwable e) {
                    hideLoadingDialog();
                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                    filePathCallback = null;
                }
            });
            mCompressBuilder.launch();
        }
    }

    /**
     * 从父容器中移除webview，并且释放内存
     */
    private void releaseWebView() {
        // The view is removed from its parent, then loading is stopped, JavaScript disabled,
        // history and children cleared, and the view destroyed. Setting the field to null makes
        // later callbacks that check mWebView do nothing.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;

            if (customShareDialogs != null) {
                customShareDialogs.clear();
            }

            // This pairs with the register call in initView2. It sits inside the non-null branch,
            // so it runs only while the WebView still exists.
            EventBus.getDefault().unregister(this);
        }

        // For cloud lessons the study-time reporter's course id is cleared and leaving the course
        // is logged, matching the entry log written in initFromIntent.
        if (isCloudLesson) {
            StudyTimeReporter.getInstance().setCourseId("");
            RecordLogReporter.getInstance().reportLogWithExtra("离开 “" + courseName + "” 课程", courseId, courseName);
        }


    }

    /**
     * 打开系统相册选择图片
     */
    private void openGalleryChooser() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_OPEN_GALLERY);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        });
        requester.requestStoragePermissions();
    }

    /**
     * 打开第三方App
     *
     * @param url 链接地址
     */
    private boolean openExternalApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {

            } else {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (isIntentResolvable(intent)) {
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort("当前未安装APP");
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("当前未安装APP");
        }
        return true;
    }

    /**
     * 打开相机，拍摄图片
     */
    private void openCameraChooser() {
        // Once camera permission is granted, the image cache directory is created if needed and
        // the camera is told to write temp.jpg there. On Android 7 and later the file is exposed
        // through FileProvider, with read and write grants on the Intent.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
                    File picFile = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + tempImageName);
                    Uri imageUri;
                    if (AndroidVersionUtils.isNougatOrLater()) {
                        imageUri = FileProvider.getUriForFile(WebViewActivity.this, FileProviderConfig.AUTHORITY, picFile);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        imageUri = Uri.fromFile(picFile);
                    }
                    isShow = false;
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraIntent, REQUEST_CODE_OPEN_CAMERA);
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        });
        requester.requestCameraPermissions();
    }

    /**
     * 打开系统文件浏览器
     */
    private void openFileChooser() {
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, REQUEST_CODE_OPEN_FILE_CHOOSER);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        });
        requester.requestStoragePermissions();
    }

    /**
     * 使用系统应用打开文件
     */
    private void openFileWithSystemApp(File file) {
        // The MIME type comes from the file name suffix through getMimeType, not from the file
        // content. ActivityNotFoundException means no installed app views that type and gets its
        // own toast. Any other failure, such as a path FileProvider is not configured for, gets a
        // generic retry toast.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        try {
            String fileName = file.getName().toLowerCase();
            String mimeType = getMimeType(fileName);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, mimeType);
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            LogUtils.e("无法打开文件：" + e.getMessage());
            ToastUtils.showShort("请安装可以打开该类型文件的软件");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("打开文件失败：" + e.getMessage());
            ToastUtils.showShort("文件打开失败，请重试");
        }
    }

    /**
     * 打开二维码扫描
     */
    private void openQrScanner() {
        // The scanner is opened for a result (SET_RESULT true) and shows a flashlight button.
        // onActivityResult forwards the scanned text to the page. If permission is denied, nothing
        // happens and the page gets no reply.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent nextIntent = new Intent(WebViewActivity.this, CaptureActivity.class);
                nextIntent.putExtra(QRCodeIntent.FRAME_WIDTH, 200);
                nextIntent.putExtra(QRCodeIntent.FRAME_HEIGHT, 180);
                nextIntent.putExtra(QRCodeIntent.SET_RESULT, true);
                nextIntent.putExtra(QRCodeIntent.FLASHLIGHT_BUTTON, true);
                startActivityForResult(nextIntent, REQUEST_CODE_OPEN_QR_SCANNER);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestCameraPermissions();
    }

    /**
     * 点击签到,打开扫一扫
     *
     * @param courseId
     */
    private void openQrScannerForSign(String courseId) {
        // In the sign-in variant the scanner receives the course id with SET_RESULT false and is
        // started without a request code, so nothing returns through onActivityResult; the scanner
        // screen handles the result itself.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent nextIntent = new Intent(WebViewActivity.this, CaptureActivity.class);
                nextIntent.putExtra(QRCodeIntent.FRAME_WIDTH, 200);
                nextIntent.putExtra(QRCodeIntent.FRAME_HEIGHT, 180);
                nextIntent.putExtra(QRCodeIntent.SET_RESULT, false);
                nextIntent.putExtra(QRCodeIntent.COURSE_ID, courseId);
                nextIntent.putExtra(QRCodeIntent.FLASHLIGHT_BUTTON, true);
                startActivity(nextIntent);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        requester.requestCameraPermissions();
    }

    /**
     * 注册JS回调
     */
    private void registerJsHandlers() {
        // 获取APP当前语言环境
        mWebView.registerHandler("getAppLanguage", (data, function) -> {
            // This returns the saved APP_LANGUAGE preference, or an empty string when none is
            // stored.
            function.onCallBack(SPUtils.getInstance().getString("APP_LANGUAGE",""));
        });

        // 获取Wifi列表 (用于签到)
        mWebView.registerHandler("getWifiList", (data, function) -> checkWifiScan());

        // 获取地理位置信息 (用于签到)
        mWebView.registerHandler("getLocationData", (data, function) -> checkLocationPermission());

        //js注册openQrcode的回调，进入扫一扫界面
        mWebView.registerHandler("openQrcode", (data, function) -> {
            openQrScanner();
        });
        mWebView.registerHandler("openQrcodeSign", (data, function) -> {
            try {
                // The payload must be a JSON object. optString gives an empty courseId when the
                // key is missing, and malformed JSON is only logged, in which case no scanner
                // opens.
                JSONObject jsonObject = new JSONObject(data);
                String courseId = jsonObject.optString("courseId");
                openQrScannerForSign(courseId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        /**
         * 打开新的WebView页面
         */
        mWebView.registerHandler("openWebview", (data, function) -> {
            // The raw message text is used as the URL of a new WebViewActivity. With the right
            // button enabled, the new page gets the more button and its own empty custom share
            // map.
            WebViewBean bean = new WebViewBean();
            bean.setUrl(data);
            bean.setShowRightButton(true);
            WebViewActivity.start(WebViewActivity.this, bean);
        });
        //JS获取权限auth值 (只给应用自己服务器的页面)
        mWebView.registerHandler("getAuthToken", (data, function) -> {
            // The auth value is delivered twice: as the reply to this call, and by calling the
            // page's own getAuthToken handler, whose reply is ignored.
            String currPersonalAuth = AppConfig.authForPage(mWebView.getUrl());
            function.onCallBack(currPersonalAuth);
            mWebView.callHandler("getAuthToken",currPersonalAuth,response -> {

            });
        });

        mWebView.registerHandler("getUserName", (data, function) -> {
            function.onCallBack(UserManager.getUserInfo().getName());
        });
        //关闭当前页面
        mWebView.registerHandler("closeCurrentPage", (data, function) -> {
            // The page finishes directly, skipping the sign check in handleBackAction and the
            // draft prompt in exitPage.
            finish();
        });

        mWebView.registerHandler("returnToMain", (data, function) -> {
            // A CloseCurrentPageEvent with no page tag is posted before finishing, so every
            // EventBus subscriber to that event type is notified.
            EventBus.getDefault().post(new CloseCurrentPageEvent());
            finish();
        });
        /**
         * 保存图片
         */
        mWebView.registerHandler("saveImage", (data, function) -> {
            // The message text is the image URL. saveImage asks for storage permission, downloads
            // the image through Glide and hands the file to the gallery.
            saveImage(data);
        });
        /**
         * 返回教学反馈列表
         */
        mWebView.registerHandler("returnFeedbackList", (data, function) -> {
            // The refresh event is posted first, then the list screen is opened through the router
            // with an empty class id. This page is not finished.
            EventBus.getDefault().post(new RefreshTeachingFeedbackListEvent());
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_SELECTED_CLASS_ID", "");
            Router.navigateWithBundle("/teacher_feedback/TeachingFeedbackListActivity", bundle);
        });

        // 设置页面标题
        mWebView.registerHandler("setUpTitle", (data, function) -> {
            // The page can set the toolbar title at any time. onPageFinished may later overwrite
            // it with pageTitle.
            if (mTvTitle != null) {
                mTvTitle.setText(data);
            }
        });
        /**
         * 分享
         */
        mWebView.registerHandler("sendShareData", (data, function) -> {
            // This shares directly without a dialog. When LanguageUtils.isVSchool() is true,
            // isVSchool=1 is appended with "?" or "&" depending on whether the url already has a
            // query: "a/b" becomes "a/b?isVSchool=1" and "a/b?x=1" becomes "a/b?x=1&isVSchool=1".
            // UrlUtils.appendParams then adds its own parameters.
            WebViewShareOldBean detailShareBean = GsonUtils.fromJson(data, WebViewShareOldBean.class);
            String title = detailShareBean.title;
            String subTitle = detailShareBean.subTitle;
            String imageUrl = detailShareBean.imageUrl;
            String url = detailShareBean.url;

            // V校版本需要在链接后追加isVSchool参数
            if(!TextUtils.isEmpty(url) && LanguageUtils.isVSchool()) {
                if (url.contains("?")) {
                    url += "&isVSchool=1";
                } else {
                    url += "?isVSchool=1";
                }
            }
            ShareDialogBean shareDialogBean = new ShareDialogBean();
            shareDialogBean.setShareUrl(UrlUtils.appendParams(url,false));
            shareDialogBean.setCoverUrl(imageUrl);
            shareDialogBean.setTitle(title);
            shareDialogBean.setDescription(subTitle);
            ShareUtils.shareWechatBeanWithListener(shareDialogBean, null);
        });
        /**
         * H5调用app分享
         */
        mWebView.registerHandler("shareTo", (data, function) -> {
            // Only platform 1 is handled: it is shared through
            // ShareUtils.shareWechatBeanWithListener with an empty cover. Other platform values,
            // or data that parses to null, do nothing.
            WebViewShareBean shareBean = GsonUtils.fromJson(data, WebViewShareBean.class);
            if (shareBean != null) {
                int platform = shareBean.getPlatform();
                String url = shareBean.getUrl();
                String title = shareBean.getTitle();
                String text = shareBean.getText();
                if (platform == 1) {
                    ShareDialogBean shareDialogBean = new ShareDialogBean();
                    shareDialogBean.setShareUrl(UrlUtils.appendParams(url,false));
                    shareDialogBean.setCoverUrl("");
                    shareDialogBean.setTitle(title);
                    shareDialogBean.setDescription(text);
                    ShareUtils.shareWechatBeanWithListener(shareDialogBean, null);
                }
            }
        });
        /**
         * 旧版分享dialog
         */
        mWebView.registerHandler("showShareDialog", (data, function) -> {
            // This old-style dialog shows the page's title, subtitle, image and url unchanged,
            // with no short-link request.
            WebViewShareOldBean shareBean = GsonUtils.fromJson(data, WebViewShareOldBean.class);

            showShareDialogOld(shareBean);
        });
        /**
         * 旧版分享custom
         */
        mWebView.registerHandler("showCustomAppShareDialog", (data, function) -> {
            // This old custom-app flow shortens the url first in shareOldCustomApp and shows the
            // dialog only after that request succeeds.
            WebViewShareOldBean shareBean = GsonUtils.fromJson(data, WebViewShareOldBean.class);

            shareOldCustomApp(shareBean);
        });
        /**
         * 新版分享custom
         */
        mWebView.registerHandler("setCustomAppShareDialog", (data, function) -> {
            // The settings are stored under the url currently loaded. The share button uses them
            // only while that same url is shown, and a later call for the same url replaces the
            // entry.
            if (customShareDialogs == null) {
                customShareDialogs = new HashMap<>();
            }
            WebViewCustomAppShareDialogBean shareDialogBean = GsonUtils.fromJson(data, WebViewCustomAppShareDialogBean.class);
            customShareDialogs.put(mWebView.getUrl(), shareDialogBean);

            if (shareDialogBean.isHideCopyBtn() && shareDialogBean.isHideMoreBtn() && shareDialogBean.isHideRefreshBtn() && shareDialogBean.isHideWechatBtn()) {
                // 4个均为true，表示啥功能都没有
                mBtnShare.setVisibility(View.GONE);
            }
        });
        /**
         * 显示吐司
         */
        mWebView.registerHandler("showToast", (data, function) -> {
            // Empty data is ignored. The JSON supplies the text and a duration in seconds, which
            // is multiplied by 1000 and passed to Toast.makeText as its duration argument.
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                ToastBean toastBean = gson.fromJson(data, ToastBean.class);
                if (toastBean != null) {
                    Toast.makeText(WebViewActivity.this, toastBean.getText(), toastBean.getSec() * 1000).show();
                }
            }
        });

        // 作业项目启动中，WebView请求当前Webview是否有选中资源
        mWebView.registerHandler("H5GetSelectedCourseResource", (data, function) -> {
            // This returns the resource JSON saved under HOMEWORK_SELECTED_COURSE_RESOURCE in the
            // default preferences, or an empty string.
            function.onCallBack(SPUtils.getInstance().getString("HOMEWORK_SELECTED_COURSE_RESOURCE", ""));
        });

        mWebView.registerHandler("H5GetFeedbackInfo", (data, function) -> {
            // Unlike the neighbouring getters, this one reads from the separate "sp_user_status"
            // preference file.
            function.onCallBack(SPUtils.getInstance("sp_user_status").getString("TEACHING_FEEDBACK_CUSTOM_TEMPLATE_DATA",""));
        });

        // 获取当前音乐列表
        mWebView.registerHandler("H5GetCurrentMusicList", (data, function) -> {
            function.onCallBack(SPUtils.getInstance().getString("HOMEWORK_SELECTED_COURSE_RESOURCE_MUSIC", ""));
        });

        mWebView.registerHandler("getStudentId", (data, function) -> {
            function.onCallBack(UserManager.getStudentId());
        });
        // 设置显示的模式 1跟随系统 2竖屏 3横屏
        mWebView.registerHandler("setDisplayMode", (data, function) -> {
            // The digits are tested as substrings in the order 1, 2, 3. So "1", "\"1\"" and
            // "{\"mode\":1}" all select the user-chosen orientation, "13" also selects it, and
            // text with none of these digits leaves the orientation unchanged.
            if(data.contains("1")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }else if(data.contains("2")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else if(data.contains("3")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // 设置App 导航栏的显示状态， 1表示打开导航条， 0表示关闭导航栏
        mWebView.registerHandler("setAppNavgationStatus", (data, function) -> {
            // "1" is tested before "0", so data containing both, such as "10", shows the toolbar.
            // Data containing neither leaves it as it is.
            if(data.contains("1")){
                mRlToolbar.setVisibility(View.VISIBLE);
            }else if(data.contains("0")){
                mRlToolbar.setVisibility(View.GONE);
            }
        });

        /**
         * 上传文件结果，进入文件上传详情
         */
        mWebView.registerHandler("pushToFileUrlWebPage", (data, function) -> {
            // Type 1 opens the document preview, and type 2 opens a new WebViewActivity with the
            // name as its title. Other types, or data that parses to null, are ignored.
            WebViewUploadListBean webViewUploadListBean = GsonUtils.fromJson(data, WebViewUploadListBean.class);
            if (webViewUploadListBean != null) {
                if (webViewUploadListBean.getType() == 1) {
                    DocPreviewActivity.start(WebViewActivity.this, webViewUploadListBean.getUrl(), webViewUploadListBean.getName());
                } else if (webViewUploadListBean.getType() == 2) {
                    WebViewActivity.start(WebViewActivity.this, webViewUploadListBean.getUrl(), webViewUploadListBean.getName());
                }
            }
        });
        mWebView.registerHandler("H5KeepScreenOn", (data, function) -> {
            //1是常亮      0 是不常亮
            if (TextUtils.isEmpty(data)){
                return;
            }
            // isOpen 1 adds FLAG_KEEP_SCREEN_ON to this activity's window; any other value clears
            // it. The flag only applies while this window is showing.
            WebViewH5KeepScreenOn bean = GsonUtils.fromJson(data, WebViewH5KeepScreenOn.class);
            boolean open = (bean.getIsOpen() ==1);
            if (open){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // If the user is already logged in, or the page does not force login, the page is told of
        // success immediately, with whatever auth value authForPage returns. Forced login opens
        // the login screen tagged as coming from H5 and defers the notice to onResume through
        // pendingLoginSync.
        mWebView.registerHandler("loginApp", (data, function) -> {
            if (UserManager.isLoggedIn()) {
                notifyLoginSuccess();
            } else {
                WebViewH5LoginBean bean = GsonUtils.fromJson(data, WebViewH5LoginBean.class);
                if (!bean.isForceLogin()) {
                    notifyLoginSuccess();
                } else {
                    // 跳转登录界面
                    Bundle bundle = new Bundle();
                    bundle.putInt("LOGIN_FROM_PAGE", 1); // 表示是从H5界面过来的
                    Router.navigateWithBundle("/login/SelectUserActivity", bundle);

                    // 设置登录后，通知H5页面
                    pendingLoginSync = true;
                }
            }

        });

        // 根据showFxPay选择支付方式
        mWebView.registerHandler("payOrder", (data, function) -> {
            // The call is ignored when the user is logged out. isWechatPaying makes onResume
            // reload the page once when the user returns. showFxPay 1 selects requestFxPayOrder;
            // otherwise the same JSON is parsed again as a WebViewPayOrderBean for
            // requestPayOrder.
            if (!UserManager.isLoggedIn()) {
                return;
            }
            isShow = false;
            isWechatPaying = true;
            WebViewFxPayOrderBean bean = GsonUtils.fromJson(data, WebViewFxPayOrderBean.class);
            if (bean.getShowFxPay() == 1) {
                LogUtils.dTag("WebViewFxPayOrderBean", "showFxPay == 1");
                H5PayOrderHelper.requestFxPayOrder(bean);
            } else {
                WebViewPayOrderBean payOrderBean = GsonUtils.fromJson(data, WebViewPayOrderBean.class);
                H5PayOrderHelper.requestPayOrder(payOrderBean);
            }
        });
        /** 获取当前选择学生*/
        mWebView.registerHandler("getCurrentStudentInfo", (data, function) -> {
            function.onCallBack(SPUtils.getInstance().getString("USER_CURRENT_SELECT_CHILDREN",""));
        });
        /** 获取当前用户信息*/
        mWebView.registerHandler("getUserInfo", (data, function) -> {
            function.onCallBack(UserManager.getUserInfoJson());
        });

        /** h5 考试端 完成考试关闭该页面*/
        mWebView.registerHandler("closeH5ExpamPage", (data, function) -> {
            // A close event tagged PAGE_HOMEWORK_EXAM is posted, then the page leaves through
            // handleBackAction, which on notice-detail pages first asks the page whether signing
            // is needed.
            EventBus.getDefault().post(new CloseCurrentPageEvent("PAGE_HOMEWORK_EXAM"));
            handleBackAction();
        });

        /** h5 工资条页面关闭*/
        mWebView.registerHandler("closeH5PaySlipPage", (data, function) -> {
            try {
                // The payload must be JSON with an "id". That id is posted together with the
                // PAGE_PAYSLIP_EXAM tag, and this activity is not finished here.
                JSONObject jsonObject = new JSONObject(data);
                String payorderid = jsonObject.optString("id");
                EventBus.getDefault().post(new CloseCurrentPageEvent("PAGE_PAYSLIP_EXAM", payorderid));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        });

        /** H5返回选中的课程资源*/
        mWebView.registerHandler("ClientGetSelectedCourseResource", (data, function) -> {
            // Empty data is ignored. Any exception from handleResourceList is caught and shown as
            // a data-error toast, and the page then stays open.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            try {
                handleResourceList(data);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("数据出错");
            }
        });

        //H5 跳转到阅读绘本页面
        mWebView.registerHandler("H5OpenPictureBookPage", (data, function) -> {
            // The raw JSON is logged and passed on. jumpToWebViewForPictureBookActivity adds the
            // user's details and opens the picture book screen.
            LogUtils.e("H5OpenPictureBookPage", data + "---");
            jumpToWebViewForPictureBookActivity(data);
        });

        mWebView.registerHandler("getStudentHomeworkAnswer", (data, function) -> {
            // The saved answer is not sent as the reply to this call. It is pushed to the page's
            // setStudentHomeworkAnswer handler, with an empty string when nothing is stored.
            String  json = SPUtils.getInstance().getString("HOMEWORK_ANSWER_LEXUEYUAN", "");
            mWebView.callHandler("setStudentHomeworkAnswer", json, response -> {
            });
        });

        mWebView.registerHandler("saveStudentHomeworkAnswer", (data, function) -> {
            // The parsed answer is posted on EventBus, then exitPage(false) finishes the page
            // unless its url is one of the feedback draft pages.
            RichLexueyuanBean richLexueyuanBean = new Gson().fromJson(data, RichLexueyuanBean.class);
            EventBus.getDefault().post(richLexueyuanBean);
            exitPage(false);
        });

        /** 保存H5传来的数据*/
        mWebView.registerHandler("setData", (data, function) -> {
            LogUtils.e("WebViewActivity", "setData");
            // The parsed map replaces jsData completely rather than merging into it. For example,
            // after {"name":"a","value":"b"}, a getData call makes the app call getDataReturn with
            // "b".
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            jsData = GsonUtils.fromJson(data, type);
        });

        /** 把保存的数据返回给H5*/
        mWebView.registerHandler("getData", (data, function) -> {

            LogUtils.e("registerHandler", "getData:" + jsData.get("value"));
            // Both keys must be present. When either is missing, the page receives no reply at
            // all.
            if (jsData.containsKey("name") && jsData.containsKey("value")) {
                LogUtils.e("registerHandler", "getData:" + jsData.get("value"));
                mWebView.callHandler("getDataReturn", jsData.get("value"), response -> {
                    LogUtils.e("registerHandler", "getDataReturn");
                });
            }
        });

        // This switches to a landscape full-screen view with the toolbar hidden and adds a
        // floating back button, whose click listener undoes these changes.
        mWebView.registerHandler("loading", (data, function) -> {
            // 全屏，且添加返回按钮，横屏
            mRlToolbar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(true);
            addBackButton();
        });

        // 原生项目，点击考试按钮
        mWebView.registerHandler("didClickExam", (data, function) -> {
        });

        // 原生项目，点击提交结果按钮
        mWebView.registerHandler("uploadResult", (data, function) -> {
            // The message text is posted unchanged by commitCustomResult; the page gets no reply
            // either way.
            commitCustomResult(data);
        });


        mWebView.registerHandler("getAccessAudio", (data, function) -> {
            // requestAudioAccess reports the permission result asynchronously through
            // setAccessAudio, not as the reply to this call.
            requestAudioAccess();
        });

        // 开始录音
        mWebView.registerHandler("startRecord", (data, function) -> {
            // The scoring inputs are stored for onFinish, microphone permission is requested, and
            // recording starts if it is granted. The reply is sent right away with an empty
            // string, before permission or recording results are known.
            LogUtils.e("registerHandler", "startRecord");
            WebViewPictureBookAudioRecordInfo audioRecordInfo = GsonUtils.fromJson(data, WebViewPictureBookAudioRecordInfo.class);
            refText = audioRecordInfo.getRefText();
            evalMode = audioRecordInfo.getEvalMode();
            questionNo = audioRecordInfo.getQuestionNo();
            recordType = audioRecordInfo.getType();
            // evalType changes only when the payload supplies a non-empty value; otherwise the
            // previous value, "1" at first, is kept.
            if (!TextUtils.isEmpty(audioRecordInfo.getEvalType())) {
                evalType = audioRecordInfo.getEvalType();
            }
            checkRecordPermission();
            function.onCallBack("");
        });

        mWebView.registerHandler("stopRecord", (data, function) -> {
            // stopRecording(true) stops and releases the recorder. What happens next is decided in
            // the recorder's onFinish listener set in startRecording, based on recordType.
            stopRecording(true);
        });


        // 记录评分和上传
        mWebView.registerHandler("uploadRecord", (data, function) -> {
            // This scores the last recording again with new inputs: base64Data from the previous
            // onFinish is sent with recordType "2", and isUploadRecord sends the answer to
            // uploadRecordComplete. evalType keeps its value from the last startRecord.
            WebViewPictureBookAudioRecordInfo audioRecordInfo = GsonUtils.fromJson(data, WebViewPictureBookAudioRecordInfo.class);
            refText = audioRecordInfo.getRefText();
            evalMode = audioRecordInfo.getEvalMode();
            questionNo = audioRecordInfo.getQuestionNo();

            Map<String, Object> map = new HashMap<>();
            map.put("file", base64Data);
            map.put("refText", refText);
            map.put("evalMode", evalMode);
            map.put("questionNo", questionNo);
            map.put("evalType", evalType);
            map.put("recordType", "2");
            isUploadRecord = true;
            getAudioScore(map);
            function.onCallBack("");
        });

        // H5通过客户端请求网络
        mWebView.registerHandler("postRequest", (data, function) -> {
            // The type selects a base address. Types 1 and 2 use a service base built from the
            // environment prefix through AppConfig.server, and type 3 uses a fixed common base.
            // The base is prepended only when the url does not already contain that service's
            // host; any other type leaves the url as it is. For example, type 2 with "/v1/list"
            // becomes the type-2 base followed by "/v1/list".
            WebViewRequestBean bean = GsonUtils.fromJson(data, WebViewRequestBean.class);
            String url = bean.getUrl();
            switch (bean.getType()) {
                case 1:
                    String staticUrl1 = AppConfig.server("https://" + LanguageUtils.getEnvPrefix() + "vschool.platform.example/api/app/teacher");
                    if (!com.blankj.utilcode.util.StringUtils.isEmpty(url)){
                        if (!url.contains("vschool.platform.example")){
                            url = staticUrl1 + url;
                        }
                    }
                    break;
                case 2:
                    String staticUrl2 = AppConfig.server("https://" + LanguageUtils.getEnvPrefix() + "course.platform.example/api/mobile/app");
                    if (!com.blankj.utilcode.util.StringUtils.isEmpty(url)){
                        if (!url.contains("course.platform.example")){
                            url = staticUrl2 + url;
                        }
                    }
                    break;
                case 3:
                    if (!com.blankj.utilcode.util.StringUtils.isEmpty(url)){
                        if (!url.contains("pub.platform.example")){
                            url = AppConfig.server("https://pub.platform.example/api/common")+url;
                        }
                    }
                    break;
            }
            // Only the parameters' data object is sent, as its toString() text. Without it the
            // page receives postRequestError immediately, with no network call.
            Object object = bean.getParameters().getData();
            if(object != null) {
                putWebViewRequest(url, bean.getParameters().getData().toString());
            } else {
                putWebViewRequestResult(null,false);
            }

        });
    }

    // 注册Wifi扫描结果广播
    private void registerWifiReceiver(WifiManager wifiManager) {
        // The receiver unregisters itself after the first scan-results broadcast, so each
        // getWifiList call produces one reply, and a new receiver is registered for each call.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    // 处理扫描到的Wi-Fi信息
                    sendWifiList(scanResults);

                    // 扫描完后停止监听
                    unregisterReceiver(this);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(receiver, intentFilter);
    }

    private void requestLocationUpdates() {
        try {
            // GPS is used when it is enabled, otherwise the network provider. A minimum time and
            // distance of 0 request updates as soon as they are available. The listener removes
            // itself after the first fix, so only one location is reverse geocoded; a
            // SecurityException is only logged.
            String locationProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            locationManager.requestLocationUpdates(locationProvider, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    // 获取到位置对象后，可以继续使用其经纬度信息
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    // 通过经纬度获取地址信息（地址反查）
                    reverseGeocode(latitude, longitude);

                    // 停止定位监听
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(@NonNull String provider) {

                }

                @Override
                public void onProviderDisabled(@NonNull String provider) {

                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求录音权限，并把结果通知H5
     */
    private void requestAudioAccess() {
        // RxPermissions emits true only when both permissions are granted. The page's
        // setAccessAudio then receives "1"; any denial sends "0".
        RxPermissions                     rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(audioAccess -> {
                    mWebView.callHandler("setAccessAudio", audioAccess ? "1" : "0", response -> {
                        LogUtils.i("调用setAccessAudio,返回"+audioAccess);
                    });
                });
    }

    // 回调定位信息给H5
    private void callbackLocation(double latitude, double longitude, String address) {
        // The coordinates and address are put into a JSON object. Its string is placed under
        // "data" and serialised again by Gson, so the page receives a JSON string nested inside
        // JSON, the same shape sendWifiList uses.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("latitude", (double) latitude);
            jsonObject.put("longitude", (double) longitude);
            jsonObject.put("address", address);
            Map<String, String> jsMap = new HashMap<>();
            jsMap.put("data", jsonObject.toString());
            mWebView.callHandler("getLocationData", GsonUtils.toJson(jsMap), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The margins are 40 raw pixels, not dp, and each call adds another ImageView to the
     * container. A click restores user orientation, stops recording with save false, hides the
     * button, and either goes back in history (leaving full screen and showing the toolbar) or
     * leaves through exitPage.
     */
    private void addBackButton() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(40, 40, 0, 0);
        ImageView ivback = new ImageView(this);
        ivback.setImageResource(R.mipmap.ic_picturebook_back);
        ivback.setLayoutParams(layoutParams);
        mRlContainer.addView(ivback);
        ivback.setOnClickListener(v -> {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            stopRecording(false);
            recordDurations.clear();
            ivback.setVisibility(View.GONE);
            if (mWebView.canGoBack()) {
                setFullScreen(false);
                mRlToolbar.setVisibility(View.VISIBLE);
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                exitPage(false);
            }

        });
    }

    /**
     * 获取Wifi列表
     */
    private void sendWifiList(List<ScanResult> wifiList) {
        // Networks are grouped by SSID, keeping the strongest access point for each name, then
        // sorted strongest first. The connected network is placed ahead of them all with
        // isConnected true, and the array is sent to the page's getWifiList as a string under
        // "data". Any exception is only logged, and the page gets nothing.
        try {
            // 获取当前连接的 Wi-Fi 网络信息
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
            // WifiInfo.getSSID wraps a valid UTF-8 name in double quotes, while ScanResult.SSID
            // has none, so the quotes are stripped before comparing.
            String currentSSID = currentWifiInfo.getSSID().replace("\"", "");
            String currentBSSID = currentWifiInfo.getBSSID();

            Map<String, ScanResult> distinctWifiMap = new HashMap<>();
            ScanResult currentWifiResult = null;

            for (ScanResult scanResult : wifiList) {
                String ssid = scanResult.SSID;
                String bssid = scanResult.BSSID;

                // 检查是否是当前连接的 Wi-Fi 网络
                if (ssid.equals(currentSSID) && bssid.equals(currentBSSID)) {
                    // The connected network is matched on both SSID and BSSID and kept out of
                    // grouping, so it is listed first even when another access point with the same
                    // name is stronger.
                    currentWifiResult = scanResult;
                    continue;
                }

                // 同名Wifi只保留信号最强的
                if (!distinctWifiMap.containsKey(ssid) || scanResult.level > distinctWifiMap.get(ssid).level) {
                    // Levels are negative dBm, and larger means stronger. For "Lab" seen at -70
                    // and -55, the -55 entry replaces the -70 one whichever is scanned first.
                    distinctWifiMap.put(ssid, scanResult);
                }
            }

            // 将去重后的结果转换回列表
            List<ScanResult> distinctWifiList = new ArrayList<>(distinctWifiMap.values());

            // 按信号强度排序，最强的信号在前
            Collections.sort(distinctWifiList, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult scanResult1, ScanResult scanResult2) {
                    // The arguments are swapped to sort in descending order, so -40 comes before
                    // -65.
                    return Integer.compare(scanResult2.level, scanResult1.level);
                }
            });

            // The connected network, if it was found in the scan, goes first; the remaining
            // networks follow in sorted order.
            JSONArray wifiDataArray = new JSONArray();
            if (currentWifiResult != null) {
                JSONObject currentWifiJson = wifiToJson(currentWifiResult, true);
                wifiDataArray.put(currentWifiJson);
            }

            for (ScanResult scanResult : distinctWifiList) {
                JSONObject wifiJson = wifiToJson(scanResult, false);
                wifiDataArray.put(wifiJson);
            }

            String jsonData = wifiDataArray.toString();
            LogUtils.e("处理后的wifi列表数据: " + jsonData);

            Map<String, String> jsMap = new HashMap<>();
            jsMap.put("data", jsonData);
            mWebView.callHandler("getWifiList", GsonUtils.toJson(jsMap), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")

    private void applyDisplayMode() {
        // initFromIntent calls this only for custom applications. Mode 1 follows the user setting,
        // 2 locks portrait and 3 locks landscape; any other value leaves the orientation
        // unchanged.
        int displayMode = customApplicationBean.getDisplayMode();
        switch (displayMode) {
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }

    }

    /**
     * 提交常规APP结果
     */
    private void commitCustomResult(String data) {
        // When offline, only a toast is shown. Otherwise the page's data is sent unchanged as the
        // "data" parameter: success is silent, and failure shows the API error message.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接错误，请检查网络");
            return;
        }
        PostRequest request = com.zhouyou.http.EasyHttp
                .post("app/teacher/v1/evaluate/commit_custom_result");
        request.baseUrl(AppConfig.vschoolBaseUrl);

        request.params("data", data);

        addDisposable(request.execute(new SimpleCallBack<WebviewCommitCustomBean>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onSuccess(WebviewCommitCustomBean result) {

            }
        }));


    }

    /**
     * The auth value found in the start url is stored as an "auth=<value>" cookie for that url's
     * domain, so requests from the WebView to that domain carry it. Nothing is set when the url
     * contains no auth.
     */
    private void persistPageCookies() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String domain = UrlUtils.getDomain(url);
        String auth = UrlUtils.getAuth(url);
        if (!TextUtils.isEmpty(auth)) {
            android.webkit.CookieManager.getInstance().setCookie(domain, "auth=" + auth);
        }
    }

    private JSONObject wifiToJson(ScanResult scanResult, boolean isConnected) throws JSONException {
        JSONObject wifiJson = new JSONObject();
        wifiJson.put("SSID", scanResult.SSID);
        wifiJson.put("BSSID", scanResult.BSSID);
        wifiJson.put("level", scanResult.level);
        wifiJson.put("isConnected", isConnected);
        return wifiJson;
    }

    /**
     * 设置下载、长按和点击图片的监听
     */
    private void bindWebViewListeners() {
        // Downloads started by the page are split by file name: image suffixes go to the
        // save-image dialog, and everything else goes to downloadFile with the confirmation step
        // enabled.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            String fileName = FileUtils.getFileName(url);
            if (PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(fileName))) {
                // 保存到本地
                showSaveImageDialog(url, getString(R.string.save_pic_text));
            } else {
                // 下载到目录
                downloadFile(url, true);
            }
        });

        // webview长按状态监听
        mWebView.setOnLongClickListener(view -> {
            LogUtils.dTag("setOnLongClickListener", "setOnLongClickListener");
            // Only image hits with a valid URL show the save dialog. Returning false in every case
            // leaves the WebView's default long-press handling in place.
            WebView.HitTestResult         hr          = mWebView.getHitTestResult();
            if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE || hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // 获取图片的网络地址
                String url = hr.getExtra();
                if (URLUtil.isValidUrl(url)) {
                    showSaveImageDialog(url, getString(R.string.save_pic_text));
                }

            }
            return false;
        });

        // 监听是否按压操作
        if (canSeeBigImage) {
            // This listener is installed only when the bean allows big images. A touch counts as a
            // tap when both axes moved less than clickSlop; on a 3x screen 5 dp is 15 px, so a tap
            // that drifts 10 px still opens the viewer. Returning true consumes that up event, so
            // the WebView does not also handle it.
            mWebView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        return false;
                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        touchUpY = event.getY();
                        if (Math.abs(touchUpX - touchDownX) < clickSlop && Math.abs(touchUpY - touchDownY) < clickSlop) {
                            WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                String data = hitTestResult.getExtra();
                                if (!TextUtils.isEmpty(data)) {
                                    List<String> imageUrls = new ArrayList<>();
                                    imageUrls.add(data);
                                    WatchBigImageBean bean = new WatchBigImageBean();
                                    bean.setImageUrls(imageUrls);
                                    bean.setShowIndex(false);
                                    bean.setCurrentUrl(data);
                                    WatchBigImageActivity.startWithWatchBigImageBean(this, GsonUtils.toJson(bean));
                                    return true;
                                }
                            }
                        }
                        return false;
                }
                return false;
            });
        }
    }

    private void handleBackAction() {
        // On notice-detail pages the page's isNeedSign() is evaluated. evaluateJavascript returns
        // the result JSON-encoded, so only a boolean true (the string "true") shows the
        // confirmation dialog; "\"true\"", "false" or "null" finish at once. All other pages
        // finish directly.
        if (!TextUtils.isEmpty(url) && url.contains("notice-detail")) {
            mWebView.evaluateJavascript("javascript:isNeedSign()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (s.equals("true")) {
                        showExitDialog(getString(R.string.dialog_sign_text));
                    } else {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Cancel only dismisses the dialog, and confirm dismisses it and finishes the activity.
     */
    private void showExitDialog(String content) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(content);
        builder.setCancel(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
            }
        });
        builder.setConfirm(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 退出当前界面
     *
     * @param isSaveDraft 是否保存草稿
     */
    private void exitPage(boolean isSaveDraft) {
        // The feedback draft pages (deChoose, dePreview) are not finished here. showDraftDialog
        // only sends the user's choice to the page and leaves the activity open.
        if (!TextUtils.isEmpty(url) && (url.contains("feedback/deChoose") || url.contains("feedback/dePreview"))) {
            showDraftDialog(isSaveDraft);
        } else {
            finish();
        }
    }

    /**
     * 显示分享窗口
     *
     * @param shortUrl 短链接
     */
    private void showShareDialog(WebViewBean.ShareDialogBean shareDialogBean, String shortUrl) {
        // The dialog shows the short url. Its refresh action reloads the page and hides the error
        // view when online; offline it only shows the error view.
        CustomApplicationShareDialog.Builder shareDialog = new CustomApplicationShareDialog.Builder(this);

        shareDialog.setShareTitle(shareDialogBean.getShareTitle());
        shareDialog.setShareDescription(shareDialogBean.getShareContent());
        shareDialog.setShareUrl(shortUrl);
        shareDialog.setCoverUrl(shareDialogBean.getShareLogoUrl());
        shareDialog.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载当前页面
                if (!NetworkUtils.isConnected()) {
                    // 无网络
                    mLnErrorView.setVisibility(View.VISIBLE);
                } else {
                    mWebView.reload();
                    mWebView.setVisibility(View.VISIBLE);
                    mLnErrorView.setVisibility(View.GONE);
                }
            }
        });
        shareDialog.build().show();
    }

    /**
     * 反向地理编码
     *
     * @param latitude
     * @param longitude
     */
    private void reverseGeocode(double latitude, double longitude) {
        // One address is requested for the raw coordinates. The coordinates are then converted
        // with CoordinateTransform.wgs84ToGcj02 and cut to six decimals before sending. If no
        // address comes back, or the lookup throws IOException, the page receives nothing.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String addressLine = address.getAddressLine(0);
                double[] converted = CoordinateTransform.wgs84ToGcj02(latitude, longitude);
                latitude = converted[0];
                longitude = converted[1];
                callbackLocation(roundCoordinate(latitude), roundCoordinate(longitude), addressLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义APP分享Dialog
     *
     * @param shareBean 分享相关数据
     */
    private void showCustomAppShareDialog(WebViewCustomAppShareDialogBean shareBean) {
        // The four hide flags from the page map one-to-one onto the dialog's buttons. The url is
        // already the short link set by shareCustomApp.
        CustomApplicationShareDialog.Builder shareDialog = new CustomApplicationShareDialog.Builder(this);

        shareDialog.setHideRefresh(shareBean.isHideRefreshBtn());
        shareDialog.setHideCopyUrl(shareBean.isHideCopyBtn());
        shareDialog.setHideWeChat(shareBean.isHideWechatBtn());
        shareDialog.setHideOther(shareBean.isHideMoreBtn());

        shareDialog.setShareTitle(shareBean.getTitle());
        shareDialog.setShareDescription(shareBean.getSubTitle());
        shareDialog.setShareUrl(shareBean.getUrl());
        shareDialog.setCoverUrl(shareBean.getImageUrl());
        shareDialog.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载当前页面
                if (!NetworkUtils.isConnected()) {
                    // 无网络
                    mLnErrorView.setVisibility(View.VISIBLE);
                } else {
                    mWebView.reload();
                    mWebView.setVisibility(View.VISIBLE);
                    mLnErrorView.setVisibility(View.GONE);
                }
            }
        });
        shareDialog.build().show();
    }

    /**
     * 检查定位权限，通过后获取位置
     */
    private void checkLocationPermission() {
        // A denied location permission does nothing, so the page's getLocationData request gets no
        // reply.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                fetchLocation();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestLocationPermissions();
    }

    /**
     * 获取当前位置，位置服务未打开时提示打开
     */
    private void fetchLocation() {
        // If neither GPS nor network location is enabled, a dialog offers the location settings
        // screen and the method returns without any reply to the page; the user must trigger the
        // request again afterwards.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            new AlertDialog.Builder(this)
                    .setMessage("请打开位置服务以获取位置信息")
                    .setPositiveButton("打开位置服务", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        // Permission is checked again here, because getLastKnownLocation throws SecurityException
        // without fine or coarse access; either one is enough to continue.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // This uses the same provider preference as requestLocationUpdates, GPS when enabled. A
        // cached fix is sent immediately; if there is none, one live update is requested.
        Location lastKnownLocation = locationManager.getLastKnownLocation(
                gpsEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER);
        if (lastKnownLocation != null) {
            reverseGeocode(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
        } else {
            requestLocationUpdates();
        }
    }

    /**
     * 旧版自定义App分享窗口
     */
    private void showOldShareDialog(WebViewShareOldBean shareBean) {
        // The url is the short link set by shareOldCustomApp. Its refresh action does nothing
        // offline and reloads the page when online.
        if (shareBean == null) {
            return;
        }
        String title = shareBean.title;
        String subTitle = shareBean.subTitle;
        String imageUrl = shareBean.imageUrl;
        String requestUrl = shareBean.url;
        CustomApplicationShareDialog.Builder shareDialog = new CustomApplicationShareDialog.Builder(this);
        shareDialog.setShareTitle(title);
        shareDialog.setShareDescription(subTitle);
        shareDialog.setShareUrl(requestUrl);
        shareDialog.setCoverUrl(imageUrl);
        shareDialog.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 有网络时重新加载当前页面
                if (!NetworkUtils.isConnected()) {
                    return;
                }
                mWebView.reload();
                mWebView.setVisibility(View.VISIBLE);
            }
        });
        shareDialog.build().show();
    }

    /**
     * Matching is by suffix, checked in order, on the lower-cased name from openFileWithSystemApp:
     * "Report.PDF" becomes "report.pdf" and maps to application/pdf. Unlisted suffixes such as
     * ".zip" fall back to application/octet-stream.
     */
    private String getMimeType(String fileName) {
        if (fileName.endsWith(".pdf")) {
            return "application/pdf";
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
            return "application/msword";
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
            return "application/vnd.ms-excel";
        } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
            return "application/vnd.ms-powerpoint";
        } else if (fileName.endsWith(".txt")) {
            return "text/plain";
        } else {
            return "application/octet-stream";
        }
    }

    /**
     * 下载文件
     *
     * @param imageUrl   文件网络地址
     * @param isOriginal 是否先弹出下载确认对话框
     */
    private void downloadFile(String imageUrl, boolean isOriginal) {
        // Both storage permissions must be granted, otherwise nothing happens. The file is placed
        // in StoragePaths.externalFileDir under the last segment of the URL, and a URL with no
        // file name is dropped.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 申请写文件和读的权限
        RxPermissions         rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        FileUtils.createOrExistsDir(StoragePaths.externalFileDir);
                        String fileName = FileUtils.getFileName(imageUrl);
                        if (TextUtils.isEmpty(fileName)) {
                            return;
                        }
                        // An existing file whose name contains ".pdf" is opened without
                        // downloading it again; any other existing file is downloaded again.
                        File file = new File(StoragePaths.externalFileDir, fileName);
                        // 已存在的pdf直接打开
                        if (file.exists() && fileName.contains(".pdf")) {
                            openFileWithSystemApp(file);
                        } else {
                            // Videos are detected by extension substring through isVideoFile and
                            // refused with a toast before any download starts.
                            if (isVideoFile(file)) {
                                // 如果是视频，提示不能下载
                                ToastUtils.showShort(getString(R.string.video_can_not_download));
                                return;
                            }
                            // 显示图片下载对话框
                            if (isOriginal) {
                                // isOriginal is true when called from the WebView download
                                // listener, so those downloads pass through the choice dialog
                                // first.
                                showDownloadChoiceDialog(imageUrl, getString(R.string.begin_download_title), file);
                            } else {
                                // 自动执行下载操作
                                downloadFileWithProgress(imageUrl, file);
                            }
                        }
                    }
                });

    }

    /**
     * 检查 WiFi 扫描权限
     */
    private void checkWifiScan() {
        // Location permission gates Wi-Fi scanning because Android returns scan results only to
        // apps with location access. The receiver is registered before startScan so the results
        // broadcast is not missed, and a denial leaves the page with no reply.
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                registerWifiReceiver(wifiManager);
                wifiManager.startScan();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestLocationPermissions();
    }

    /**
     * 下载文件，并显示进度
     *
     * @param imageUrl 文件地址
     * @param file     本地保存文件对象
     */
    private void downloadFileWithProgress(String imageUrl, File file) {
        // The target path is rebuilt from the file's name inside externalFileDir, matching the
        // path downloadFile checked. Progress and pause callbacks are ignored, and only start,
        // error and completion update the UI.
        DownloadTask.Builder downloadTaskBuilder = new DownloadTask.Builder();
        downloadTaskBuilder.setPath(StoragePaths.externalFileDir + "/" + FileUtils.getFileName(file));
        // Cloud lesson URLs are downloaded as given; all others go through ImageUrlUtils.toCdnUrl
        // first.
        downloadTaskBuilder.setUrl(isCloudLesson ? imageUrl : ImageUrlUtils.toCdnUrl(imageUrl));
        downloadTaskBuilder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                ToastUtils.showLong("正在下载，请稍后");
                showLoadingDialog(false);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(getString(R.string.download_error));
                hideLoadingDialog();
            }

            @Override
            public void onComplete() {
                // The lower-cased name is tested with contains: ".mp4" goes to openFile (the
                // gallery), ".apk" to AppUtils.installApp, and everything else to
                // openFileWithSystemApp.
                hideLoadingDialog();
                String suffix = file.getName().toLowerCase();
                if (suffix.contains(".mp4")) {
                    openFile(file, true, false);
                } else if (suffix.contains(".apk")) {
                    AppUtils.installApp(file);
                } else {
                    openFileWithSystemApp(file);
                }
            }

            @Override
            public void onProgress(int progress, int totalProgress, long downloadSpeed) {

            }

            @Override
            public void onPause() {

            }
        });
        downloadTaskBuilder.build().createTask().start();
    }

    /**
     * 显示下载文件的选择对话框
     *
     * @param imageUrl    图片网络地址
     * @param dialogTitle 对话框标题
     * @param file        文件
     */
    private void showDownloadChoiceDialog(String imageUrl, String dialogTitle, File file) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        PictureSaveDialog dialog = new PictureSaveDialog(this, dialogTitle);
        dialog.setListener(new PictureSaveDialog.SaveListener() {

            @Override
            public void onSave() {
                downloadFileWithProgress(imageUrl, file);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 检查录音权限，通过后开始录音
     */
    private void checkRecordPermission() {
        // RxPermissions emits true only when both permissions are granted. Denial does nothing,
        // and the startRecord reply has already been sent, so the page is not told.
        RxPermissions         rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS).subscribe(aBoolean -> {
            if (aBoolean) {
                // 已开启录制权限
                startRecording();
            }
        });
    }

    /**
     * Each detail becomes a HomeworkResourceBean with source 2 and the detail attached. The whole
     * list, empty for "[]", is posted on EventBus and the page finishes. A literal "null" body
     * gives a null list and throws, which the caller turns into a toast.
     */
    private void handleResourceList(String data) {
        Gson gson = new Gson();
        List<HomeworkResourceBean.ResourceDetailBean> resourceDetails = gson.fromJson(data, new TypeToken<List<HomeworkResourceBean.ResourceDetailBean>>() {
        }.getType());
        List<HomeworkResourceBean> resourceList = new ArrayList<>();
        for (int i = 0; i < resourceDetails.size(); i++) {
            HomeworkResourceBean.ResourceDetailBean detailBean = resourceDetails.get(i);
            HomeworkResourceBean resourceBean = new HomeworkResourceBean();
            resourceBean.setResourceStatus(detailBean.getResourceStatus());
            resourceBean.setResourceCover(detailBean.getCoverUrl());
            resourceBean.setResourceUrl(detailBean.getOpenUrl());
            resourceBean.setResourceName(detailBean.getResourceName());
            resourceBean.setResourceType(detailBean.getResourceType());
            resourceBean.setResourceId(detailBean.getResourceId());
            resourceBean.setSource(2);

            resourceBean.setResourceDetail(detailBean);

            resourceList.add(resourceBean);
        }

        EventBus.getDefault().post(resourceList);
        finish();
    }

    /**
     * 显示保存图片到本地的弹窗
     *
     * @param imageUrl    图片网络地址
     * @param dialogTitle 对话框标题
     */
    private void showSaveImageDialog(String imageUrl, String dialogTitle) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        PictureSaveDialog dialog = new PictureSaveDialog(this, dialogTitle);
        dialog.setListener(new PictureSaveDialog.SaveListener() {

            @Override
            public void onSave() {
                saveImage(imageUrl);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 下载图片并打开
     *
     * @param imageUrl 图片网络地址
     */
    private void saveImage(String imageUrl) {
        // Glide downloads the URL into a file, which is passed to openFile as an image. A loading
        // dialog covers the download; failures show a toast and denied permission does nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        PermissionRequester requester = new PermissionRequester(this);
        requester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                showLoadingDialog();
                Glide.with(getBaseContext()).download(imageUrl).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File file, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        hideLoadingDialog();
                        openFile(file, true, true);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        hideLoadingDialog();
                        Toast.makeText(WebViewActivity.this, getString(R.string.download_error), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        requester.requestStoragePermissions();
    }

    /**
     * 请求生成短链接
     */
    private void requestShareDialog(WebViewBean.ShareDialogBean shareDialogBean) {
        // This flag is shared by all four short-link requests, so only one runs at a time and taps
        // during a request are dropped. Success and error both clear it.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Without share settings the start url is shortened; with them, the configured share url
        // is shortened after UrlUtils.appendParams.
        String requestUrl = shareDialogBean == null ? url : UrlUtils.appendParams(shareDialogBean.getShareUrl(),false);
        ShortUrlRequest request = new ShortUrlRequest();
        request.setUrl(requestUrl);
        PostRequest httpRequest = com.zhouyou.http.EasyHttp
                .post("app/ms_tech/v1/common/get_short_url");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));

        addDisposable(httpRequest.execute(new SimpleCallBack<ShortUrlResult>() {

            @Override
            public void onSuccess(ShortUrlResult result) {
                isRequesting = false;
                // The default share uses the start url, the current pageTitle, and an empty
                // description and logo.
                if (shareDialogBean == null) {
                    // 使用默认的
                    WebViewBean.ShareDialogBean bean = new WebViewBean.ShareDialogBean();
                    bean.setShareUrl(url);
                    bean.setShareTitle(pageTitle);
                    bean.setShareContent("");
                    bean.setShareLogoUrl("");
                    showShareDialog(bean, result.getShortUrl());
                } else {
                    // 使用传进来的
                    showShareDialog(shareDialogBean, result.getShortUrl());
                }
            }

            @Override
            public void onError(ApiException e) {
                isRequesting = false;
            }
        }));
    }

    /**
     * 显示图片选择对话框
     */
    private void showPictureSelectDialog() {
        // onCancel completes the pending callback with null only when neither album nor camera was
        // chosen, because those paths complete it themselves later. chooserActionTaken is reset
        // after each onCancel so the next dialog starts from false.
        PictureSelectDialog dialog = new PictureSelectDialog(this);
        dialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onAlbumClick() {
                openGalleryChooser();
                chooserActionTaken = true;
            }

            @Override
            public void onCameraClick() {
                openCameraChooser();
                chooserActionTaken = true;
            }

            @Override
            public void onCancel() {
                // 如果都没有点，需要回调给webview null
                if (!chooserActionTaken && filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                chooserActionTaken = false;
            }
        });
        dialog.show();
    }

    // 标记是否有选择操作
    boolean chooserActionTaken = false;

    /**
     * 自定义App生成短链接
     *
     * @param shareDialogBean 分享的配置信息
     */
    private void shareCustomApp(WebViewCustomAppShareDialogBean shareDialogBean) {
        // The bean's url is replaced with the short link before the dialog is shown. The bean is
        // the same object stored in customShareDialogs, so a later share of that page shortens the
        // short link.
        if (shareDialogBean == null) {
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        String requestUrl = shareDialogBean.getUrl();
        ShortUrlRequest request = new ShortUrlRequest();
        request.setUrl(requestUrl);
        PostRequest httpRequest = com.zhouyou.http.EasyHttp
                .post("app/ms_tech/v1/common/get_short_url");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));

        addDisposable(httpRequest.execute(new SimpleCallBack<ShortUrlResult>() {

            @Override
            public void onSuccess(ShortUrlResult result) {
                isRequesting = false;
                shareDialogBean.setUrl(result.getShortUrl());
                showCustomAppShareDialog(shareDialogBean);
            }

            @Override
            public void onError(ApiException e) {
                isRequesting = false;
            }
        }));
    }

    /**
     * 显示分享窗口
     */
    private void showShareDialogOld(WebViewShareOldBean shareBean) {
        // This old dialog shows the page's fields unchanged, with no short-link request. Its title
        // line comes from the bean's dialog title.
        if (shareBean == null) {
            return;
        }
        String title = shareBean.title;
        String subTitle = shareBean.subTitle;
        String imageUrl = shareBean.imageUrl;
        String requestUrl = shareBean.url;
        ShareDialog.Builder shareDialog = new ShareDialog.Builder(this);
        shareDialog.setShareTip(shareBean.getDialogTitle());
        shareDialog.setTitle(title);
        shareDialog.setDescription(subTitle);
        shareDialog.setShareUrl(requestUrl);
        shareDialog.setCoverUrl(imageUrl);
        shareDialog.build().show();
    }

    /***
     * 自定义App生成短链接
     * @param shareBean
     */
    private void shareOldCustomApp(WebViewShareOldBean shareBean) {
        // Both conditions return before isRequesting is set, so a null bean never blocks later
        // share requests.
        if (isRequesting || shareBean == null) {
            return;
        }
        isRequesting = true;
        String requestUrl = shareBean.getUrl();
        ShortUrlRequest request = new ShortUrlRequest();
        request.setUrl(requestUrl);
        PostRequest httpRequest = com.zhouyou.http.EasyHttp
                .post("app/ms_tech/v1/common/get_short_url");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));

        addDisposable(httpRequest.execute(new SimpleCallBack<ShortUrlResult>() {

            @Override
            public void onSuccess(ShortUrlResult result) {
                isRequesting = false;
                // The bean's url field is overwritten with the short link, and that bean then
                // feeds showOldShareDialog.
                shareBean.url = result.getShortUrl();
                showOldShareDialog(shareBean);
            }

            @Override
            public void onError(ApiException e) {
                isRequesting = false;
            }
        }));
    }

    /**
     * 显示是否保存草稿的对话框
     *
     * @param isSave 是否保存草稿
     */
    private void showDraftDialog(boolean isSave) {
        // Both buttons only send saveTeachingFeedbackDraft to the page, with isSave and the user's
        // choice: true for the confirm button, false for cancel. The activity is not finished
        // here.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.teaching_feedback_dialog_save_draft));

        builder.setConfirmColor(getResources().getColor(R.color.blue_FF4787FF));

        builder.setConfirm(getString(R.string.need_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                WebViewTeachingFeedbackSaveDraftBean dataBean = new WebViewTeachingFeedbackSaveDraftBean(isSave, true);
                Gson gson = new Gson();
                String data = gson.toJson(dataBean);
                mWebView.callHandler("saveTeachingFeedbackDraft", data, response -> {

                });
            }
        });
        builder.setCancel(getString(R.string.no_need_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                WebViewTeachingFeedbackSaveDraftBean dataBean = new WebViewTeachingFeedbackSaveDraftBean(isSave, false);
                Gson gson = new Gson();
                String data = gson.toJson(dataBean);
                mWebView.callHandler("saveTeachingFeedbackDraft", data, response -> {

                });
            }
        });
        builder.create().show();
    }

    /**
     * 跳转至阅读绘本页面
     */
    public void jumpToWebViewForPictureBookActivity(String json) {
        // This forces portrait and copies the logged-in user's auth, name, phone, sex (as text)
        // and teacher id into the page's PictureBookBean before opening the picture book screen.
        // It reads teacher info without checks, so it needs a logged-in teacher.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String auth = UserManager.getUserInfo().getAuth();
        String name = UserManager.getUserInfo().getName();
        String phoneNo = UserManager.getUserInfo().getPhoneNo();
        String sex = "" + UserManager.getUserInfo().getSex();
        String teacherId = UserManager.getUserAllInfo().getTeacherInfo().getTeacherId();

        Gson gson = new Gson();
        PictureBookBean bean = gson.fromJson(json, PictureBookBean.class);
        bean.setAuth(auth);
        bean.setName(name);
        bean.setPhoneNo(phoneNo);
        bean.setSex(sex);
        bean.setUserId(teacherId);

        WebViewForPictureBookActivity.start(this, bean, true);
    }

    public void getAudioScore(Map<String, Object> map) {
        // When offline, a toast is shown and the page gets no completion call. Otherwise the map
        // is posted as JSON under "data", and both success and error end in getAudioScoreSuccess,
        // with null passed on error.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接错误，请检查网络");
            return;
        }
        final String languagePoint = LanguageUtils.getEnvPrefix();
        PostRequest request = com.zhouyou.http.EasyHttp
                .post(AppConfig.server("https://" + languagePoint + "course.platform.example/api/mobile/app/v1/speak/result"));

        request.params("data", GsonUtils.toJson(map));

        addDisposable(request.execute(new SimpleCallBack<WebViewPictureBookAudioScoreBean>() {
            @Override
            public void onError(ApiException e) {
                getAudioScoreSuccess(null);
            }

            @Override
            public void onSuccess(WebViewPictureBookAudioScoreBean result) {
                getAudioScoreSuccess(result);
            }
        }));
    }

    /**
     * 获取录音分数
     */
    public void getAudioScoreSuccess(WebViewPictureBookAudioScoreBean result) {
        // A null result becomes an empty bean, so the page still gets a reply, with the bean's
        // default score, an empty url and empty details. The score is also kept in the score
        // field.
        if (result == null) {
            result = new WebViewPictureBookAudioScoreBean();
        }
        score = result.getScore();
        String url = "";
        if (result.getUrl() != null){
            url = result.getUrl();
        }
        Object details = "";
        if (result.getDetails() != null) {
            details = result.getDetails();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("score", score);
        map.put("base64", base64Data);
        map.put("url", url);
        map.put("details", details);
        String json = GsonUtils.toJson(map);
        // Every single quote is removed from the finished JSON, including any inside the details
        // text.
        json = json.replace("'", "");
        LogUtils.e("dev_json=" + json);
        // 根据是否是上传录音，回调不同的H5方法
        if (isUploadRecord) {
            // uploadRecord sets isUploadRecord to true, so its answers go to uploadRecordComplete.
            // The automatic scoring in onFinish sets it to false, so its answers go to
            // recordComplete.
            mWebView.callHandler("uploadRecordComplete", json, response -> {
                LogUtils.i("调用uploadRecordComplete");
            });
        } else {
            mWebView.callHandler("recordComplete", json, response -> {
                LogUtils.i("调用recordComplete");
            });

        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // The audio cache directory and its picturebook subfolder are created first. The file name
        // is the current time in seconds with ".mp3", and recording only starts when the subfolder
        // exists.
        recordDir = StoragePaths.cacheAudioDir + "/picturebook";
        FileUtils.createOrExistsDir(StoragePaths.cacheAudioDir);
        final String                  fileName    = TimeUtils.currentTimeSeconds() + ".mp3";
        final String                  file        = recordDir + "/" + fileName;
        recordDurations.clear();
        if (FileUtils.createOrExistsDir(recordDir)) {
            this.mp3Recorder = new MP3Recorder();
            this.mp3Recorder.setRecordPath(file);
            this.mp3Recorder.setRecordListener(new MP3Recorder.RecordListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onFinish(int volume) {
                    LogUtils.i("录音文件存在： " + file);
                    // The finished file is encoded into base64Data. recordType 0 sends it for
                    // scoring with recordType "2" in the request and routes the answer to
                    // recordComplete. Any other type replies to recordComplete right away with
                    // score 0 and the audio.
                    base64Data = "data:audio/mp3;base64," + Base64Utils.encodeFileToBase64(new File(file));
                    if (recordType == 0) {
                        LogUtils.i("base64是:"+base64Data);
                        Map<String, Object> map = new HashMap<>();
                        map.put("file", base64Data);
                        map.put("refText", refText);
                        map.put("evalMode", evalMode);
                        map.put("questionNo", questionNo);
                        map.put("evalType", evalType);
                        map.put("recordType", "2");
                        isUploadRecord = false;
                        getAudioScore(map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("score", 0);
                        map.put("base64", base64Data);
                        if (mWebView != null) {
                            mWebView.callHandler("recordComplete", GsonUtils.toJson(map), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {
                                    LogUtils.i("调用recordComplete");
                                }
                            });
                        }
                    }

                }

                @Override
                public void onRecording(double time, double volume) {
                    // Each volume sample is stored as an int. When the list holds two values it is
                    // sent as a JSON array to the page's setDB, and it is cleared once the page
                    // replies.
                    recordDurations.add((int) (volume));
                    String s = "totalTime:" + recordDurations.size();
                    if (recordDurations.size() == 2) {
                        // 每收集2个音量值回传给H5
                        if (mWebView != null) {
                            mWebView.callHandler("setDB", GsonUtils.toJson(recordDurations), response -> {
                                LogUtils.i("调用setDB数组数据传递成功");
                                recordDurations.clear();
                            });
                        }
                    }

                }
            });
            try {
                // If the recorder fails to start, a toast is shown and the page is not notified.
                mp3Recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This truncates rather than rounds, through the decimal string. For 31.123456789 the "." is
     * at index 2 and the length is 12, which is more than 8, so substring(0, 9) gives "31.123456".
     * Values with six or fewer decimals are returned unchanged.
     */
    private double roundCoordinate(double coordinate) {
        String coordinateStr = String.valueOf(coordinate);
        int index = coordinateStr.indexOf(".");
        if (index != -1) {
            if (coordinateStr.length() > index + 6) {
                coordinateStr = coordinateStr.substring(0, index + 7);
            }
        }
        return Double.parseDouble(coordinateStr);
    }

    /**
     * save true stops the recorder with code 1 and drops the reference. false stops it with code 3
     * and keeps the reference; the back button in addBackButton uses false.
     */
    private void stopRecording(boolean save) {
        if (this.mp3Recorder != null) {
            if (save) {
                this.mp3Recorder.stop(1);
                this.mp3Recorder = null;
            } else {
                this.mp3Recorder.stop(3);
            }
        }
    }

    /**
     * The url is posted as given, with data as the "data" parameter. Offline, success and error
     * each end in putWebViewRequestResult, so the page always receives exactly one of
     * postRequestResult or postRequestError.
     */
    public void putWebViewRequest(String url, String data) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络连接错误，请检查网络");
            putWebViewRequestResult(null, false);
            return;
        }
        final PostRequest request = com.zhouyou.http.EasyHttp
                .post(url);

        request.params("data", data);

        addDisposable(request.execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                putWebViewRequestResult(null, false);
            }

            @Override
            public void onSuccess(Object result) {
                putWebViewRequestResult(result, true);
            }
        }));
    }

    /**
     * Success sends the result to postRequestResult after Gson serialises it again. Any failure
     * sends an empty string to postRequestError, and nothing is sent once the WebView has been
     * released.
     */
    public void putWebViewRequestResult(Object result, boolean isSuccess) {
        if (mWebView == null){
            return;
        }
        if (isSuccess) {
            mWebView.callHandler("postRequestResult",GsonUtils.toJson(result),response -> {

            });
        } else {
            mWebView.callHandler("postRequestError","",response -> {

            });
        }

    }

    /**
     * Plain URL launch: with no WebViewBean extra, initFromIntent shows the more button and
     * creates an empty custom share map.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEBVIEW_URL, url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEBVIEW_URL, url);
        intent.putExtra(EXTRA_WEBVIEW_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Serializable extra, and its JSON is logged before launch.
     */
    public static void start(Context context, WebViewBean webViewBean) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEBVIEW_BEAN, webViewBean);
        LogUtils.d("传递值" + GsonUtils.toJson(webViewBean));
        context.startActivity(intent);
    }

    /**
     * This is the only launcher that sets the cloud lesson extras. initFromIntent reads them on
     * the plain-URL path, hides sharing and logs entering the course.
     */
    public static void start(Context context, String url, boolean isCloudLesson, String courseId, String courseName) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEBVIEW_URL, url);
        intent.putExtra(EXTRA_WEBVIEW_ISCLOUDLESSON, isCloudLesson);
        intent.putExtra(EXTRA_WEBVIEW_COURSE_ID, courseId);
        intent.putExtra(EXTRA_WEBVIEW_COURSE_NAME, courseName);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView2() {
        // Registration happens before any handler can post or receive events; releaseWebView
        // unregisters. initFromIntent must run before initWebView because it sets url, usePostUrl,
        // postData and canSeeBigImage.
        EventBus.getDefault().register(this);

        // webview必须进行初始化
        initFromIntent();
        initWebView();

    }
    /**
     * 初始化数据
     */
    private void initFromIntent() {
        // The bean path and the plain path are mutually exclusive: the bean path never reads the
        // cloud lesson extra, so isCloudLesson stays false when a bean is passed.
        if (getIntent() == null) {
            return;
        }

        WebViewBean loadingWebViewBean = (WebViewBean) getIntent().getSerializableExtra(EXTRA_WEBVIEW_BEAN);

        webViewBean = loadingWebViewBean;
        if (loadingWebViewBean == null) {
            url = getIntent().getStringExtra(EXTRA_WEBVIEW_URL);
            title = getIntent().getStringExtra(EXTRA_WEBVIEW_TITLE);
            isCloudLesson = getIntent().getBooleanExtra(EXTRA_WEBVIEW_ISCLOUDLESSON, false);
            mBtnShare.setImageResource(R.mipmap.ic_more);
            mBtnShare.setVisibility(View.VISIBLE);
            customShareDialogs = new HashMap<>();
        } else {
            url = loadingWebViewBean.getUrl();
            title = loadingWebViewBean.getTitle();
            usePostUrl = loadingWebViewBean.isUsePostUrl();
            postData = loadingWebViewBean.getPostData();
            canSeeBigImage = loadingWebViewBean.isCanSeeBigImage();
            loadingWebViewBean.isOnlyShareFirstUrl();
            shareDialogBean = loadingWebViewBean.getShareDialogBean();

            // There are three outcomes for the share button. A custom application always shows the
            // more button. The right-button flag shows it and creates the custom share map.
            // Otherwise the button is shown only when share settings were passed.
            customApplicationBean = loadingWebViewBean.getCusApplicationBean();
            if (customApplicationBean == null) {
                // 判断是否显示标题右侧按钮
                if (loadingWebViewBean.isShowRightButton()) {
                    mBtnShare.setImageResource(R.mipmap.ic_more);
                    mBtnShare.setVisibility(View.VISIBLE);
                    customShareDialogs = new HashMap<>();
                } else {
                    mBtnShare.setVisibility(shareDialogBean == null ? View.GONE : View.VISIBLE);
                }
            } else {
                // 启动自定义的APP
                this.url = customApplicationBean.getUrl();
                // applyDisplayMode runs here, so the orientation is set before the page starts
                // loading.
                this.title = customApplicationBean.getName();
                isCustomApplication = true;
                applyDisplayMode();
                mBtnShare.setImageResource(R.mipmap.ic_more);
                mBtnShare.setVisibility(View.VISIBLE);
            }
        }


        // This runs after url is final, including a custom application url, so the cookie matches
        // the page actually loaded.
        persistPageCookies();
        // 云课程的情况
        if (isCloudLesson) {
            // The course id and name are read only now, after isCloudLesson is known; the entry
            // log and releaseWebView's leave log both use them.
            courseId = getIntent().getStringExtra(EXTRA_WEBVIEW_COURSE_ID);
            courseName = getIntent().getStringExtra(EXTRA_WEBVIEW_COURSE_NAME);

            mBtnShare.setVisibility(View.GONE);
            RecordLogReporter.getInstance().reportLogWithExtra("进入 “" + courseName + "” 课程", courseId, courseName);

        }
    }

    /**
     * 处理相册、相机、扫码和文件选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK dispatches on the request code. The gallery, camera and file chooser
        // handlers complete filePathCallback, and the scanner result goes to the page.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OPEN_GALLERY:
                    handleImageCaptureResult(data);
                    break;
                case REQUEST_CODE_OPEN_CAMERA:
                    handleCameraResult();
                    break;
                case REQUEST_CODE_OPEN_QR_SCANNER:
                    if (data != null) {
                        String scanResult = data.getStringExtra(QRCodeIntent.SCAN_RESULT);
                        if (!TextUtils.isEmpty(scanResult)) {
                            mWebView.callHandler("openQrcodeCallback",scanResult,null);
                        }
                    }
                    break;
                case REQUEST_CODE_OPEN_FILE_CHOOSER:
                    handleFileChooseResult(data);
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 当弹窗取消的时候，需要同步取消filePathCallback
            if (filePathCallback != null) {
                // A cancelled picker, camera or file chooser must complete the page's file input
                // with null, otherwise the WebView would not fire another chooser for that input.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    /**
     * 点击物理返回键
     */
    @Override
    public void onBackPressed() {
        // Web history is used first; handleBackAction is reached only when there is no page to go
        // back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();// goBack()表示返回WebView的上一页面
        } else {
            handleBackAction();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the superclass teardown, so EventBus is unregistered and
        // the cloud lesson leave log is written while the activity still exists.
        releaseWebView();
        super.onDestroy();
    }

    /**
     * When there is web history, the back key is consumed here. Otherwise super.onKeyDown reaches
     * onBackPressed, whose own canGoBack test is then false and which calls handleBackAction.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截 Back 按钮(如果WebView能回退，就执行回退操作)
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();// goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The login screen posts this event, which tells the page immediately. onResume may also
     * notify the page through pendingLoginSync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) { // 登录成功后的操作
        notifyLoginSuccess();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Only event code 1001 reloads the page; all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadWebView(EventMessage<Object> eventMessage) {
        if (eventMessage.getCode() == 1001) {
            refreshWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Both flags are cleared before acting, so the login notice and the reload each run once
        // per trigger.
        if (pendingLoginSync) {
            pendingLoginSync = false;
            notifyLoginSuccess();
        }

        if(isWechatPaying){
            isWechatPaying = false;
            LogUtils.dTag("wechatPaySuccess", "mIsH5ClickWechatPay");
            // 刷新页面
            reloadPage();
        }

    }

    @OnClick({R2.id.btn_return, R2.id.btn_close, R2.id.btn_share,  R2.id.tv_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_return) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();// goBack()表示返回WebView的上一页面
            } else {
                handleBackAction();
            }
        } else if (id == R.id.btn_close) {
            handleBackAction();
        } else if (id == R.id.btn_share) {

            // The lookup uses the url currently shown, which may differ from the start url after
            // navigation.
            String url = mWebView.getUrl();
            // Order of choice: per-page settings for this url, then a short link of the current
            // url when other pages have settings, then the start url with the application icon for
            // custom applications, and otherwise the bean's share settings through
            // requestShareDialog.
            if (customShareDialogs != null && !customShareDialogs.isEmpty()) { // 新版分享设置了才可以

                // 常规APP进行网页跳转，判断是否需要显示分享按钮
                if (customShareDialogs.containsKey(url) && customShareDialogs.get(url) != null) {
                    // 对应的界面设置了分享
                    shareCustomApp(customShareDialogs.get(url));
                } else {
                    requestShortUrlForShare(mWebView.getUrl(), "");
                }
            } else if(isCustomApplication){
                // 旧版的自定义APP走到这里
                requestShortUrlForShare(this.url, ImageUrlUtils.toCdnUrl(customApplicationBean.getIcon()));
            } else {
                // 非常规APP，目前用于云课里面的 分享页面
                requestShareDialog(shareDialogBean);
            }
        } else if (id == R.id.tv_share) { // 通知H5点击操作
            // The text button exists only on the two invoice pages, set in onReceivedTitle. On the
            // order list page it also clears title, so later shares and titles fall back to the
            // page's own title.
            if (mWebView.getUrl().contains("personal/appOrderList")) {
                title = null;
                mWebView.callHandler("gotoInvoiceCallback",null,null);
            } else if (mWebView.getUrl().contains("personal/invoice")) {
                mWebView.callHandler("invoiceHelpCallback","",null);
            }
        }
    }


    /**
     * 请求短链接并显示分享窗口
     */
    private void requestShortUrlForShare(String url, String imageUrl) {
        // This shares the same isRequesting guard as the other short-link requests. The dialog
        // opens only on success; errors are silent.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        String requestUrl = url;
        ShortUrlRequest request = new ShortUrlRequest();
        request.setUrl(requestUrl);

        PostRequest httpRequest = com.zhouyou.http.EasyHttp
                .post("app/ms_tech/v1/common/get_short_url");
        httpRequest.baseUrl(AppConfig.vschoolBaseUrl);
        httpRequest.params("data", GsonUtils.toJson(request));

        addDisposable(httpRequest.execute(new SimpleCallBack<ShortUrlResult>() {

            @Override
            public void onSuccess(ShortUrlResult result) {
                isRequesting = false;
                showShareDialogWithUrl(result.getShortUrl(), imageUrl);
            }

            @Override
            public void onError(ApiException e) {
                isRequesting = false;
            }
        }));
    }

    /**
     * 显示分享窗口
     */
    private void showShareDialogWithUrl(String url, String imageUrl) {
        // title, the launch or custom application name, becomes the share title, and pageTitle
        // becomes the description. title may be null after the order list invoice action.
        CustomApplicationShareDialog.Builder shareDialog = new CustomApplicationShareDialog.Builder(this);
        shareDialog.setShareTitle(title); // 分享标题
        shareDialog.setShareDescription(pageTitle); // 分享内容
        shareDialog.setShareUrl(url);
        shareDialog.setCoverUrl(imageUrl);

        shareDialog.setOnRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新加载当前页面
                if (!NetworkUtils.isConnected()) {
                    // 无网络
                    mLnErrorView.setVisibility(View.VISIBLE);
                } else {
                    mWebView.reload();
                    mWebView.setVisibility(View.VISIBLE);
                    mLnErrorView.setVisibility(View.GONE);
                }
            }
        });

        shareDialog.build().show();
    }

    /**
     * This client extends the bridge client and keeps calling super, so the bridge's own URL and
     * page handling still runs.
     */
    private class CustomWebViewClient extends BridgeWebViewClient {
        public CustomWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures switch to the error view. A failing image or script inside
            // a loaded page leaves the page visible.
            if (request.isForMainFrame()) {
                // 当ResourceRequest为mainframe时才处理，免过多次数的回调

                // 错误码可以查看官方文档 WebViewClient
                int     errorCode        = error.getErrorCode();
                CharSequence desError = error.getDescription();
                LogUtils.e("onReceivedError=====WebResourceRequest加载失败" + errorCode + "====="+desError);
                mWebView.setVisibility(View.GONE);
                mLnErrorView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Certificate errors are never bypassed: cancel() stops that load, and no error view is
         * shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不加载页面
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                LogUtils.e( "重定向的链接" + url);
                if (url.startsWith("tel:")) {
                    callPhone(url);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    Intent         intent     = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else if (isCloudLesson && !url.startsWith("http")) { // 云课程中打开第三方APP
                    // The label is only used for the study log; the link itself is opened the same
                    // way in all three cases.
                    String schemeText;
                    if (url.startsWith("dtxuexi://")) {
                        schemeText = "打开第三方 “学习强国APP” ";
                    } else if (url.startsWith("bilibili://")) {
                        schemeText = "打开第三方 “哔哩哔哩APP” ";
                    } else {
                        schemeText = "打开第三方APP";
                    }
                    RecordLogReporter.getInstance().reportLog(schemeText);
                    return openExternalApp(url);
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The toolbar title is refreshed only when pageTitle is non-empty. A load counts as a
            // third-party course when it differs from the start url and has reached 100% progress.
            // The first such load only clears isFirstPageLoad; later ones are logged with the page
            // title.
            if (mTvTitle != null && !TextUtils.isEmpty(pageTitle)) {
                mTvTitle.setText(pageTitle);
                // 在打开了第三方链接时，需要增加统计
                if (!view.getUrl().equals(WebViewActivity.this.url) && view.getProgress() == 100) {
                    if (!isFirstPageLoad) {
                        RecordLogReporter.getInstance().reportLog("打开第三方课程 “" + view.getTitle() + "”");
                    }
                    isFirstPageLoad = false;
                }
            }
        }

        /**
         * This older callback handles errors only below Android 6.0. From 6.0 the
         * WebResourceRequest overload above receives them and filters to the main frame.
         */
        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 新回调onReceivedError处理6.0以后的逻辑
                return;
            }
            LogUtils.e("onReceivedError=======" + errorCode + "=====" + description + "====" + failingUrl);
            mWebView.setVisibility(View.GONE);
            mLnErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拨打电话确认对话框
     *
     * @param phone
     */
    void callPhone(String phone) {
        // phone is the whole "tel:" URL. It is shown after the prompt text and passed to
        // ACTION_DIAL, which opens the dialer with the number without placing the call.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phone);
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent data = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                startActivity(data);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
            }
        });
        builder.show();
    }

    /**
     * customView and customViewCallback are non-null only while page content such as a video is
     * shown full screen; onHideCustomView resets them.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        private View                 customView;
        private CustomViewCallback   customViewCallback;

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * Portrait is restored even when there is no custom view. The view is removed from the
         * decor view and the page is told it was hidden.
         */
        @Override
        public void onHideCustomView() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (customView == null) {
                return;
            }
            if (getWindow().getDecorView() != null && getWindow().getDecorView() instanceof ViewGroup) {

                customView.setVisibility(View.GONE);
                ((ViewGroup) getWindow().getDecorView()).removeView(customView);

                customViewCallback.onCustomViewHidden();
                customView = null;
            }
            super.onHideCustomView();

        }

        /**
         * 显示自定义View
         *
         * @param view
         * @param callback
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view can exist at a time: a second request is refused immediately
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The view is added directly to the window's decor view at full size over a black
            // background. SENSOR orientation lets it rotate with the device until onHideCustomView
            // returns to portrait.
            if (getWindow().getDecorView() != null && getWindow().getDecorView() instanceof ViewGroup) {
                customView = view;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                customView.setBackgroundColor(getResources().getColor(R.color.black));
                ((ViewGroup) getWindow().getDecorView()).addView(customView, params);
                customViewCallback = callback;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }


        /**
         * 重写 WebView上传文件方法
         *
         * @param webView              webView
         * @param filePathCallback     回调
         * @param fileChooserParams    参数
         * @return
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored on the activity, where the picker, camera, file chooser,
            // cancel and permission-denied paths complete it and clear it.
            WebViewActivity.this.filePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            LogUtils.e("Accept数组" + GsonUtils.toJson(acceptTypes));
            boolean isImage = false;
            boolean isUnknow = false;
            for (String type : acceptTypes) {
                if (!isImage) {
                    if (type.equals("image/*")) {
                        isImage = true;
                    }
                }
                if (!isUnknow) {
                    if (type.equals(".pdf")) {
                        isUnknow = true;
                    }
                }
                if (isImage && isUnknow) {
                    break;
                }
            }
            if (isUnknow || !isImage) {
                WebViewActivity.this.openFileChooser();
            } else {
                showPictureSelectDialog();
            }
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.e("onReceivedTitle"+"===WebView加载的Url"+view.getUrl()+"====WebView加载的Title"+title);
            // An explicit title from the launch or the custom application always wins. Otherwise
            // the document title is used unless it is empty or starts with "http", which happens
            // when the WebView reports the URL as the title.
            if (TextUtils.isEmpty(WebViewActivity.this.title)) {
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    pageTitle = title;
                }
            } else {
                pageTitle = WebViewActivity.this.title;
            }
            // Only the order list and invoice pages show the text button, with their own labels;
            // every other page hides it.
            if (mWebView.getUrl().contains("personal/appOrderList")) {
                mTvShare.setVisibility(View.VISIBLE);
                mTvShare.setText(R.string.order_invoice);
                mTvTitle.setText(pageTitle);
            } else if (mWebView.getUrl().contains("personal/invoice")) {
                mTvShare.setVisibility(View.VISIBLE);
                mTvShare.setText(R.string.order_invoicehelp);
                mTvTitle.setText(pageTitle);
            } else {
                mTvShare.setVisibility(View.GONE);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden from 85% onward rather than at 100%, so it disappears before the
            // page fully finishes loading.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 85) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
