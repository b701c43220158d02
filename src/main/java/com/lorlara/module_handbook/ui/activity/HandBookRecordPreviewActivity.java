/*
 * Shows a growth-handbook page in a JS-bridge WebView and lets the page call into the app by named
 * handlers: tokens, titles, toasts, screen orientation, keep-screen-on, media previews and image
 * saving. The launching intent supplies the URL and handbook data; initView2 reads them, sets the
 * retry action, configures the WebView and loads the URL. The two client classes track load
 * progress and errors, route links, and run full-screen video. Downloads and image saves first ask
 * for permissions, then write into the external file directory or the gallery. The toolbar's right
 * button opens a menu to edit, delete or share the handbook; deleting calls one of two server
 * endpoints.
 */
package com.lorlara.module_handbook.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.ToastBean;
import com.lorlara.library_base.bean.event.CloseCurrentPageEvent;
import com.lorlara.library_base.bean.webview.WebViewH5KeepScreenOn;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.media.WatchVideoActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.R2;
import com.lorlara.module_handbook.api.request.HandBookDeleteExampleRequest;
import com.lorlara.module_handbook.api.request.HandBookDeleteRequest;
import com.lorlara.module_handbook.bean.HandBookPreviewMediaBean;
import com.lorlara.module_handbook.bean.event.RefreshHandBooListEvent;
import com.lorlara.module_handbook.ui.widget.popup.HandBookMorePopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 成长手册预览
 */
@Route(path = "/handbook/HandBookRecordPreviewActivity")
public class HandBookRecordPreviewActivity extends BaseActivity {

    /**
     * Set from the page's own title in onReceivedTitle, and only while the title field is empty.
     */
    String pageTitle;
    /**
     * Page address from the REQUEST_URL extra; it is loaded at start-up and loaded again on each
     * retry.
     */
    private String url;

    @BindView(R2.id.webView)
    BridgeWebView mWebView;
    @BindView(R2.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R2.id.rl_container)
    RelativeLayout mRlContainer;
    /**
     * Read from the TITLE extra. Neither start method here puts that key, so with them this stays
     * null and the web page's title goes into pageTitle.
     */
    private String title;
    @BindView(R2.id.rl_toolbar)
    CommonToolbar mRlToolbar;
    /**
     * True only when the first start overload passes true; it hides the toolbar's right button, so
     * the more menu can't be opened.
     */
    private boolean isPreview;

    @BindView(R2.id.statusView)
    StatusView mStatusView;


    private String handbookId;//手册ID
    private String handbookTitle;//手册名字
    private String coverUrl;//手册封面

    /**
     * Bundle keys shared by the second start method and readIntentExtras; the two must stay equal
     * for the flags to arrive.
     */
    public static final String EXTRA_HANDBOOK_EXAMPLE = "EXTRA_HANDBOOK_EXAMPLE";
    public static final String EXTRA_HANDBOOK_SYSTEM = "EXTRA_HANDBOOK_SYSTEM";

    /**
     * isExample chooses the delete endpoint; isExample or isSystem is also passed to the more-menu
     * popup.
     */
    private boolean isExample = false;
    private boolean isSystem = false;
    /**
     * Set when the main frame fails to load. It stops onPageFinished from showing the WebView
     * again over the error state, and the retry action clears it.
     */
    private boolean loadError = false;

    /**
     * One shared parser, used by the previewMedia handler.
     */
    private Gson gson = new Gson();

    /**
     * Launch for preview only: no handbook ID, cover or example/system flags are passed, so those
     * fields stay null or false and the delete and share actions have no ID to use.
     */
    public static void start(Context context, String url, String handbookTitle, boolean isPreview) {
        Intent intent = new Intent(context, HandBookRecordPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("REQUEST_URL", url);
        bundle.putBoolean("EXTRA_IS_PREVIEW", isPreview);
        bundle.putString("EXTRA_HANDBOOK_TITLE", handbookTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launch for a saved handbook. EXTRA_IS_PREVIEW is not put, so readIntentExtras reads false
     * and the toolbar's right button stays visible.
     */
    public static void start(Context context, String url, String handbookId, String handbookTitle, String coverUrl, boolean isExample, boolean isSystem) {
        Intent intent = new Intent(context, HandBookRecordPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("REQUEST_URL", url);
        bundle.putString("EXTRA_HANDBOOK_ID", handbookId);
        bundle.putString("EXTRA_HANDBOOK_TITLE", handbookTitle);
        bundle.putString("EXTRA_HANDBOOK_COVER_URL", coverUrl);
        bundle.putBoolean(EXTRA_HANDBOOK_EXAMPLE, isExample);
        bundle.putBoolean(EXTRA_HANDBOOK_SYSTEM, isSystem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Layout that holds the BridgeWebView, progress bar, toolbar and status view bound by the
     * annotated fields above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.handbook_activity_handbook_record_preview;
    }

    //初始化WebView
    private void initWebSettings() {
        // url must already be set by readIntentExtras, since it is read below to choose the
        // JavaScript setting.
        WebSettings webSettings = mWebView.getSettings();

        String ua = webSettings.getUserAgentString();
        // UrlUtils.urlPrefix is added to the device's default user agent rather than put in its
        // place.
        webSettings.setUserAgentString(ua + UrlUtils.urlPrefix);

        boolean isLocalFile = url.startsWith("file://");
        if (isLocalFile){
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        webSettings.setSupportZoom(true);

        webSettings.setDomStorageEnabled(true);

        //允许访问文件
        webSettings.setAllowFileAccess(true);

        //禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets an HTTPS page load some HTTP
            // sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both clients are set before loadUrl so that the first page load already reports
        // progress, errors and link routing.
        mWebView.setWebChromeClient(new PreviewChromeClient());
        mWebView.setWebViewClient(new PreviewWebViewClient(mWebView));
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.loadUrl(url);
        initDownloadListener();
        registerJsHandlers();
    }

    //注册JS
    private void registerJsHandlers() {
        //返回登录令牌 (只给应用自己服务器的页面)
        mWebView.registerHandler("getAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // The address of the page being shown now is passed, so AppConfig can decide the
                // reply for each page and not only for the first URL.
                callBackFunction.onCallBack(AppConfig.authForPage(mWebView.getUrl()));
            }
        });

        //关闭当前页面
        mWebView.registerHandler("closeCurrentPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // Closes just this page; the handler never calls back to the page.
                HandBookRecordPreviewActivity.this.finish();
            }
        });

        //发送通知，返回首页
        mWebView.registerHandler("returnToMain", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // The event is posted first, so listeners elsewhere can close their own pages,
                // then this page finishes too.
                EventBus.getDefault().post(new CloseCurrentPageEvent());
                HandBookRecordPreviewActivity.this.finish();
            }
        });

        //保存图片:
        mWebView.registerHandler("saveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // data is used as the image address itself; saveImage returns at once when it is
                // empty.
                HandBookRecordPreviewActivity.this.saveImage(data);
            }
        });

        //通知app设置标题
        mWebView.registerHandler("setUpTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // The page's string goes straight in as the toolbar title and overrides the
                // handbook title set from the intent.
                if (mRlToolbar != null) {
                    mRlToolbar.setTitle(data);
                }
            }
        });
        //显示Toast
        mWebView.registerHandler("showToast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // Empty data is ignored. Otherwise it is parsed as a ToastBean and its seconds are
                // scaled to milliseconds for the duration, e.g. sec 2 gives 2000.
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    ToastBean toastBean = gson.fromJson(data, ToastBean.class);
                    if (toastBean != null) {
                        Toast.makeText(HandBookRecordPreviewActivity.this, toastBean.getText(), toastBean.getSec() * 1000)
                                .show();
                    }

                }
            }
        });

        //H5获取APP当前资源所属背景音乐
        mWebView.registerHandler("H5GetCurrentMusicList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {

                // Replies with the stored music selection, or an empty string when nothing has
                // been stored under that key.
                String result = SPUtils.getInstance().getString("HOMEWORK_SELECTED_COURSE_RESOURCE_MUSIC", "");
                callBackFunction.onCallBack(result);
            }
        });

        //APP传递当前学生ID给H5
        mWebView.registerHandler("getStudentId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                // Gives the page the ID of the student currently held by UserManager.
                callBackFunction.onCallBack(UserManager.getStudentId());
            }
        });

        //控制屏幕方向
        mWebView.registerHandler("setDisplayMode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {

                // The checks run in order, so the first digit found wins: "1" or "12" gives the
                // user's orientation, "2" portrait, "3" landscape, and any other value leaves the
                // orientation as it is.
                if (data.contains("1")) {
                    //1：自动感应屏幕方向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (data.contains("2")) {
                    //2：强制竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (data.contains("3")) {
                    //3：强制横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            }
        });


        //H5设置常亮状态，传递 1-常亮，0-非常亮

        mWebView.registerHandler("H5KeepScreenOn", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                LogUtils.e("H5KeepScreenOn", data + "---");
                // Empty data changes nothing. Otherwise it is parsed as WebViewH5KeepScreenOn.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Only isOpen == 1 keeps the screen on; any other number, such as 0 or 2, clears
                // the flag.
                boolean isOn = GsonUtils.fromJson(data, WebViewH5KeepScreenOn.class).getIsOpen() == 1;
                if (isOn) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
        // Replies with the stored ID-list string for the electronic handbook, or an empty string
        // when none is stored.
        mWebView.registerHandler("eManualGetObjectIdList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                //固定id列表
                String result = SPUtils.getInstance().getString("HANDBOOK_ELECTRONIC_PREVIEW_DATA", "");
                callBackFunction.onCallBack(result);
            }
        });

        // Opens an image, video or document that the page sends as JSON with a media type, a url,
        // and a cover or file name when needed.
        mWebView.registerHandler("previewMedia", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                if (TextUtils.isEmpty(data)){
                    return;
                }
                HandBookPreviewMediaBean handBookPreviewMediaBean = new HandBookPreviewMediaBean();
                // The bean made on the line above is replaced by the parsed result, so only the
                // parsed object is used.
                handBookPreviewMediaBean = gson.fromJson(data,HandBookPreviewMediaBean.class);
                String url = handBookPreviewMediaBean.getUrl();
                // Types 1, 2 and 3 are handled; any other type does nothing.
                switch (handBookPreviewMediaBean.getMediaType()){
                    case 1://预览图片
                        WatchBigImageActivity.start(HandBookRecordPreviewActivity.this,url);
                        break;
                    case 2://播放视频
                        String mCover = handBookPreviewMediaBean.getCoverUrl();
                        // Both the video address and the cover address go through the CDN
                        // conversion before the player opens.
                        WatchVideoActivity.start(HandBookRecordPreviewActivity.this,ImageUrlUtils.toCdnUrl(url),ImageUrlUtils.toCdnUrl(mCover));
                        break;
                    // Only addresses that start with "http:" open in the in-app browser page; an
                    // "https:" or relative address goes to DocPreviewActivity with its CDN form
                    // and file name.
                    case 3://预览文档
                        //外链用浏览器打开
                        if (!TextUtils.isEmpty(url)&&url.startsWith("http:")){
                            WebViewActivity.start(HandBookRecordPreviewActivity.this,url);
                        }else {
                            String fileName = handBookPreviewMediaBean.getFileName();
                            DocPreviewActivity.start(HandBookRecordPreviewActivity.this,ImageUrlUtils.toCdnUrl(url),fileName);
                        }
                        break;
                }
            }
        });
    }

    //下载
    private void initDownloadListener() {
        // Receives every download the WebView starts; empty addresses are dropped.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (TextUtils.isEmpty(url)){
                return;
            }
            String fileName = FileUtils.getFileName(url);
            // The file name's suffix decides the path, e.g. "photo.jpg" goes to the save-image
            // dialog and "report.pdf" goes to downloadFile with a confirm dialog.
            boolean isImageFile = PictureMimeType.isSuffixOfImage(PictureMimeType.getLastImgType(fileName));
            if (isImageFile){
                String message = getString(com.lorlara.library_base.R.string.save_pic_text);
                saveImageWithDialog(url,message);
            }else {
                downloadFile(url,true);
            }

        });
    }


    //判断是否是视频文件
    private boolean isVideoFile(File file) {
        // Works on the name's extension only, lower-cased, so "Clip.MP4" gives "mp4"; an empty
        // extension counts as not a video.
        String suffix = FileUtils.getFileExtension(file).toLowerCase();

        if (TextUtils.isEmpty(suffix)) {
            return false;
        }
        // Matches by substring, so "mp4", "avi", "mpeg" or any extension that contains one of
        // them, counts as video.
        return (suffix.contains("mp4") | suffix.contains("avi") | suffix.contains("mpeg"));
    }

    //弹窗确认后下载
    private void downloadImageWithDialog(String url, String message, File f) {
        // Empty addresses are ignored. Otherwise the listener wires the dialog's save button to
        // startDownloadTask with the given target file.
        if (TextUtils.isEmpty(url)){
            return;
        }
        PictureSaveDialog pictureSaveDialog = new PictureSaveDialog(this,message);
        pictureSaveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                startDownloadTask(url,f);

            }

            @Override
            public void onCancel() {

            }
        });

    }

    //弹窗确认后保存图片
    private void saveImageWithDialog(String url,String message){
        // Empty addresses are ignored. Otherwise the listener wires the dialog's save button to
        // saveImage with the same address.
        if (TextUtils.isEmpty(url)){
            return;
        }
        PictureSaveDialog pictureSaveDialog = new PictureSaveDialog(this,message);
        pictureSaveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                saveImage(url);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //底部更多菜单
    private void showMoreMenu(View clickView) {

        // The second argument is true for an example or a system handbook and is passed on to the
        // popup.
        HandBookMorePopup popup = new HandBookMorePopup(this, isExample || isSystem);
        popup.setActionListener(new HandBookMorePopup.HandBookMorePopupListener() {
            @Override
            public void onSave() {
            }

            // Opens the record selection page for this handbook ID, then finishes this page, so
            // going back does not return here.
            @Override
            public void onEdit() {
                //编辑
                HandBookRecordSelectActivity.start(HandBookRecordPreviewActivity.this, handbookId);
                //关闭当前页面
                HandBookRecordPreviewActivity.this.finish();
            }

            @Override
            public void onDelete() {
                //删除
                showDeleteConfirm();
            }

            @Override
            public void onShare() {
                //分享
                showShareDialog();
            }
        });
        popup.showAsDropDown(clickView);
    }

    //删除确认
    private void showDeleteConfirm() {
        // Deletion only starts from the confirm button, and the dialog is dismissed before the
        // request is sent.
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage(getString(R.string.hand_book_delete_sure_text));
        builder.setCancel(getString(R.string.cancel_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        builder.setConfirm(getString(R.string.sure_text), new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                deleteHandBookDo();
            }
        });
        builder.create().show();
    }

    //删除当前成长手册
    public void deleteHandBookDo() {
        // Example handbooks are deleted by student ID on one endpoint; all others by handbook ID
        // on another.
        if (isExample) {
            requestDeleteExample();
        } else {
            requestDeleteHandBook();
        }
    }

    //弹出分享窗口
    private void showShareDialog() {
        // Shares the handbook's album page built from its ID, with the handbook title, a fixed
        // description and the cover.
        String title = handbookTitle;
        String url = WebUrls.getPhotoAlbumUrl(handbookId);
        String desc = "发现并记录每一次的成长进步";

        String image = ImageUrlUtils.toCdnUrl(coverUrl);
        // The auto-orient change is applied to the CDN form of the cover, so the CDN conversion
        // has to come first.
        image = ImageUrlUtils.withAutoOrient(image);

        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        //设置配置
        builder.setShareTip(getString(R.string.hand_book_share_dialog_tip));
        builder.setCancelText(getString(R.string.cancel_text));
        //设置数据流
        builder.setTitle(title);
        builder.setDescription(desc);
        builder.setShareUrl(url);
        builder.setCoverUrl(image);
        ShareDialog dialog = builder.build();
        //显示
        dialog.show();
    }

    //下载文件
    private void downloadFile(String url, boolean needSaveDialog) {
        // Empty addresses return before any permission is asked for.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Every later step runs only in the success callback, after all requested permissions are
        // granted; on failure nothing happens.
        PermissionRequester pr = new PermissionRequester(this);
        pr.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                // The target folder is made first so that the File below and the download path
                // have somewhere to go.
                FileUtils.createOrExistsDir(StoragePaths.externalFileDir);
                String aFileName = FileUtils.getFileName(url);
                if (TextUtils.isEmpty(aFileName)) {
                    return;
                }
                File f = new File(StoragePaths.externalFileDir, aFileName);

                // An existing file whose name contains ".pdf" opens without downloading again,
                // e.g. "guide.pdf" already on disk. A file that is not there, or any other name,
                // goes on to the checks below.
                boolean needOpenFile = f.exists() && aFileName.contains(".pdf");
                boolean isVideoFile = isVideoFile(f);

                // Order of cases: an existing PDF opens, a video only shows a toast, and anything
                // else is downloaded, through the confirm dialog when needSaveDialog is true.
                if (needOpenFile) {//需要直接打开,不需要用户确认
                    openPdfFile(f);
                } else if (isVideoFile) {

                    ToastUtils.showShort(getString(com.lorlara.library_base.R.string.video_can_not_download));
                } else {

                    //打开下载文件选择框
                    if (needSaveDialog) {

                        String message = getString(com.lorlara.library_base.R.string.begin_download_title);
                        downloadImageWithDialog(url,message,f);

                    } else {
                        startDownloadTask(url, f);
                    }
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        pr.requestPermissions();

    }



    //开始下载
    private void startDownloadTask(String url, File f) {

        // Builds and starts one download; the listener shows a loading dialog at start and hides
        // it on error or when done.
        DownloadTask.Builder builder = new DownloadTask.Builder();
        // Saves into the external file folder under the target file's name, so a second download
        // of the same name goes to the same path.
        builder.setPath(StoragePaths.externalFileDir + "/" + FileUtils.getFileName(f));
        // The address is turned into its CDN form before the download starts.
        builder.setUrl(ImageUrlUtils.toCdnUrl(url));
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                //开始下载
                showLoadingDialog(false);
            }

            @Override
            public void onError(Throwable throwable) {
                //下载失败
                ToastUtils.showShort(getString(com.lorlara.library_base.R.string.download_error));
                hideLoadingDialog();
            }

            @Override
            public void onPause() {
                //下载取消
            }

            @Override
            public void onProgress(int i, int i1, long l) {

            }

            // A name that contains ".mp4" goes to the gallery; every other finished file is given
            // to the system as a PDF, e.g. "notes.pdf" and "data.zip" both go to openPdfFile.
            @Override
            public void onComplete() {
                //下载完成
                hideLoadingDialog();

                //调用手机程序打开PDF文档
                boolean isMp4 = f.getName().toLowerCase().contains(".mp4");
                if (isMp4) {
                    openFile(f, true, false);
                } else {
                    openPdfFile(f);
                }
            }
        });
        builder.build().createTask().start();
    }


    //打开PDF文件
    private void openPdfFile(File targetFile) {
        // Asks the system to show the file as application/pdf; NEW_TASK is added for the started
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        try {
            Uri uri;

            // From Nougat on, the file is shared through the FileProvider with the configured
            // authority and read/write grants; earlier versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                uri = FileProvider.getUriForFile(HandBookRecordPreviewActivity.this, FileProviderConfig.AUTHORITY,
                        targetFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(targetFile);

            }

            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app for the PDF type or a file outside the provider's paths,
            // ends in a toast instead of a crash.
            e.printStackTrace();
            ToastUtils.showShort("手机上需要安装可以打开PDF的软件");

        }
    }


    //保存图片--保存本地相册
    private void saveImage(String path) {
        // Used both by the page's saveImage call and by the save dialog; an empty path does
        // nothing.
        if (TextUtils.isEmpty(path))
            return;

        // Saving starts only after every requested permission is granted; a denied request does
        // nothing.
        PermissionRequester pr = new PermissionRequester(this);
        pr.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {

                showLoadingDialog();
                // Glide fetches the address into a local file; the loading dialog is hidden both
                // on success and on failure.
                com.bumptech.glide.Glide.with(HandBookRecordPreviewActivity.this).download(path)
                        .into(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                                hideLoadingDialog();
                                // The downloaded file is copied to the gallery, and true asks that
                                // the system be told about the new image.
                                openFile(resource, true, true);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                hideLoadingDialog();

                                Toast.makeText(HandBookRecordPreviewActivity.this,
                                        getString(com.lorlara.library_base.R.string.download_error),
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        pr.requestPermissions();

    }

    /**
     * Hands the file to FileOpenUtils.saveToGallery, passing only needNotifySystem.
     */
    private void openFile(File targetFile, boolean needCheckDir, boolean needNotifySystem) {

        FileOpenUtils.saveToGallery(HandBookRecordPreviewActivity.this, targetFile, needNotifySystem);
    }

    /**
     * Safe to call twice: after the first run mWebView is null and the body is skipped.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            // The view is taken out of its parent before it is destroyed, so the layout no longer
            // holds it.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            WebSettings settings = mWebView.getSettings();
            // JavaScript is turned off and history cleared before destroy, so pages and bridge
            // calls can't run during tear-down.
            settings.setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Clearing the field lets the null checks in onPause, onResume and the retry action
            // skip it after tear-down.
            mWebView = null;
        }
    }

    /**
     * Drives the progress bar and title, refuses file choosers, and shows the page's full-screen
     * video over the whole window.
     */
    private class PreviewChromeClient extends WebChromeClient {

        /**
         * The full-screen view and its callback are held together; customView being non-null means
         * full screen is showing.
         */
        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                // The bar is shown on each update and hidden from 85 on, e.g. 60 leaves it visible
                // and 90 hides it.
                if (newProgress >= 85) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * Returning true claims the request, yet no file is ever handed to the callback, so the
         * page gets no file.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            //不处理文件选择
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            // The page title is kept only when the title field is empty, so a title given in the
            // intent takes priority.
            if (TextUtils.isEmpty(HandBookRecordPreviewActivity.this.title)) {
                HandBookRecordPreviewActivity.this.pageTitle = title;

            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // While one full-screen view is up, a second request is closed at once through its own
            // callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The view goes onto the window's decor view at full size on a black background, so it
            // covers the toolbar and the page; orientation then follows the sensor.
            if (HandBookRecordPreviewActivity.this.getWindow().getDecorView() != null && HandBookRecordPreviewActivity.this.getWindow().getDecorView() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) HandBookRecordPreviewActivity.this.getWindow().getDecorView();
                customView = view;
                ViewGroup.LayoutParams coverLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                customView.setBackgroundColor(HandBookRecordPreviewActivity.this.getResources().getColor(R.color.black));
                viewGroup.addView(customView, coverLp);
                customViewCallback = callback;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            }

        }

        @Override
        public void onHideCustomView() {

            // Portrait is set before the null check, so it happens even when no full-screen view
            // is showing.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (customView == null) {
                return;
            }

            if (HandBookRecordPreviewActivity.this.getWindow().getDecorView() != null && HandBookRecordPreviewActivity.this.getWindow().getDecorView() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) HandBookRecordPreviewActivity.this.getWindow().getDecorView();
                customView.setVisibility(View.GONE);
                viewGroup.removeView(customView);
                // The page is told the custom view is hidden after it is removed; clearing the
                // field then allows the next full-screen request.
                customViewCallback.onCustomViewHidden();
                customView = null;

            }
            super.onHideCustomView();
        }
    }

    //处理页面加载状态与链接跳转
    private class PreviewWebViewClient extends BridgeWebViewClient {
        /**
         * The BridgeWebView is passed to the JS-bridge base client, which needs it for the
         * bridge's own link handling.
         */
        public PreviewWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {

            // Empty addresses fall through to the base client.
            if (!TextUtils.isEmpty(request)){

                if (request.startsWith("tel:")){
                    //电话
                    callPhone(request);
                    return true;
                }else if (request.startsWith("weixin://")){
                    //微信
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(request));
                    view.getContext().startActivity(intent);
                    return true;
                }else if (request.contains("/photoAlbum?noteId=")
                ||request.contains("/photoAlbum?isPreview=")){
                    //相册页面在当前页面内加载

                }else if (request.startsWith("http")){
                    //进入浏览器
                    WebViewActivity.start(HandBookRecordPreviewActivity.this,request);
                    return true;
                }
            }

            // Reached for empty links, album links such as ".../photoAlbum?noteId=7", and links
            // that fit no case above; the bridge base client decides for them.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a main-frame error the page stays hidden with the error state shown; otherwise
            // the WebView is shown and the status view goes to state 5.
            if (loadError) {
                return;
            }
            mWebView.setVisibility(View.VISIBLE);
            mStatusView.showStatus(5);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; onReceivedError may then show the error
            // state.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView,
                                    WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only a main-frame failure marks the load failed; failed images or scripts leave the
            // page shown.
            if (webResourceRequest.isForMainFrame()) {
                loadError = true;
                mWebView.setVisibility(View.GONE);
                mStatusView.showStatus(3);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From Marshmallow on, this older overload returns early and the request-based
            // overload above decides; before that, every error reported here hides the page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            loadError = true;
            mWebView.setVisibility(View.GONE);
            mStatusView.showStatus(3);
        }
    }

    @Override
    protected void initView2() {
        // Order matters: the extras set url and the toolbar flags, the retry listener is bound,
        // and only then are the settings applied and the URL loaded.
        readIntentExtras();
        setRetryListener();
        initWebSettings();
    }

    //获取传递参数
    private void readIntentExtras() {
        // With no intent, url stays null and initWebSettings is still called next.
        if (getIntent() == null) {
            return;
        }
        //1.获取intent中传入的参数
        Bundle bundle = getIntent().getExtras();
        // An empty URL returns here, so the title, handbook fields and flags keep their defaults
        // and the right button is not changed.
        url = bundle.getString("REQUEST_URL");

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Both start methods put EXTRA_HANDBOOK_TITLE, which becomes the toolbar title below.
        title = bundle.getString("TITLE");

        //各参数初始化
        handbookTitle = bundle.getString("EXTRA_HANDBOOK_TITLE");
        handbookId = bundle.getString("EXTRA_HANDBOOK_ID");
        coverUrl = bundle.getString("EXTRA_HANDBOOK_COVER_URL");
        mRlToolbar.setTitle(handbookTitle);

        // Missing keys read as false, e.g. a launch from the second start method has isPreview
        // false, so the menu button shows.
        isPreview = bundle.getBoolean("EXTRA_IS_PREVIEW", false);
        isExample = bundle.getBoolean(EXTRA_HANDBOOK_EXAMPLE, false);
        isSystem = bundle.getBoolean(EXTRA_HANDBOOK_SYSTEM, false);

        //预览模式下隐藏右侧按钮
        mRlToolbar.setRightButtonVisible(!isPreview);

    }

    //设置重新加载功能
    private void setRetryListener() {
        // A retry clears loadError before loading again, so that onPageFinished can show the page
        // once the load succeeds.
        mStatusView.setOnRetryClickListener(v -> {
            if (mWebView != null) {
                loadError = false;
                mWebView.loadUrl(url);
            }
        });
    }


    @Override
    protected void initIntentData() {
        super.initIntentData();

        // The right button opens the more menu under the button that was tapped.
        mRlToolbar.setOnRightButtonClickListener(new CommonToolbar.ToolbarRightClickListener() {
            @Override
            public void onClick(View view) {
                showMoreMenu(view);
            }
        });
    }




    @Override
    public void onBackPressed() {
        // Goes back in the page history first and leaves the activity only when no page history
        // remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            exitPage();
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class's own clean-up.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A back key press with page history is consumed here; otherwise the base class handles
        // it, which leads to onBackPressed.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the page with finish and nothing more.
     */
    private void exitPage() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // pauseTimers stops JavaScript timers for every WebView in the process, not only this
            // one, and onResume restarts them.
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }

    }

    /**
     * 打电话
     *
     * @param phone 电话号码
     */
    void callPhone(final String phone) {

        // phone holds the whole link, e.g. "tel:123", so the message shows it with the prefix and
        // Uri.parse gives a tel: URI for the dialer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phone);
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /*
    * 请求删除成长手册
    * */
    private void requestDeleteHandBook() {

        // Sends the handbook ID as the JSON form parameter "data" on the delete endpoint.
        HandBookDeleteRequest request = new HandBookDeleteRequest();
        request.setHandbookId(handbookId);
        com.zhouyou.http.request.PostRequest build = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/delete_handbook");
        build.params("data", GsonUtils.toJson(request));

        //网络请求
        addDisposable(build
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(HandBookRecordPreviewActivity.this)) {

                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // On success a toast is shown, listeners are told to refresh the list, and
                        // the list page is started with NEW_TASK.
                        ToastUtils.showShort(getString(R.string.hand_book_video_delete_success));

                        EventBus.getDefault().post(new RefreshHandBooListEvent());

                        Intent intent = new Intent(HandBookRecordPreviewActivity.this, HandBookListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }));
    }

    /**
     * 请求删除示例手册
     **/
    private void requestDeleteExample() {

        // Example handbooks are deleted by the current student ID and a type of 2, not by handbook
        // ID.
        HandBookDeleteExampleRequest request = new HandBookDeleteExampleRequest();
        request.setStudentId(UserManager.getStudentId());
        request.setType(2);
        com.zhouyou.http.request.PostRequest build = com.zhouyou.http.EasyHttp.post("v1/growth_handbook/delete_example_handbook");
        build.params("data", GsonUtils.toJson(request));

        //网络请求
        addDisposable(build
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(HandBookRecordPreviewActivity.this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // Unlike the other delete, success shows no toast; it only posts the
                        // refresh event and opens the list page.
                        EventBus.getDefault().post(new RefreshHandBooListEvent());

                        Intent intent = new Intent(HandBookRecordPreviewActivity.this, HandBookListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                }));

    }

}
