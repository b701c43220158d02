/*
 * Shows one class notice to a teacher. It reads the notice id and class id from the launching
 * intent and posts them to the detail endpoint. On success it builds a fresh BridgeWebView for the
 * HTML body and adds native rows for uploaded documents, plus read and sign counters and the
 * revoke and share controls. The body is wrapped in a full HTML page, written to a cache file when
 * external storage is mounted and loaded from there, with loadData as the fallback. The
 * detailResult field is shared by rendering, sharing, the situation button and the sign download.
 * The uploadCallback field carries a page's file-chooser request through the image source dialog,
 * the camera or gallery activity and onActivityResult.
 */
package com.lorlara.module_teacher_classnotice.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lorlara.library_base.api.request.OnlyIDRequest;
import com.lorlara.library_base.api.request.OnlyIdAndClassIdRequest;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.FileListBean;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.config.WebUrls;
import com.lorlara.library_base.permission.PermissionRequester;
import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;
import com.lorlara.library_base.ui.activity.webview.DocPreviewActivity;
import com.lorlara.library_base.ui.activity.webview.WebViewActivity;
import com.lorlara.library_base.ui.widget.dialog.PictureSaveDialog;
import com.lorlara.library_base.ui.widget.dialog.PictureSelectDialog;
import com.lorlara.library_base.ui.widget.dialog.ShareDialog;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.AssetCopier;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.FileOpenUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.ImageUtils;
import com.lorlara.library_base.utils.RequestHelper;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_base.utils.UrlUtils;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.dialog.MessageDialog;
import com.lorlara.module_teacher_classnotice.R;
import com.lorlara.module_teacher_classnotice.R2;
import com.lorlara.module_teacher_classnotice.api.request.ClassNoticeDetailRequest;
import com.lorlara.module_teacher_classnotice.api.result.ClassNoticeDetailResult;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.CustomRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * 班级通知详情页面
 */
public class ClassNoticeDetailActivity extends BaseActivity {

    /**
     * Fields annotated with BindView are injected by ButterKnife from the ids in the layout that
     * getLayoutId returns, so they hold views only after binding has run.
     */
    @BindView(R2.id.common_toolbar)
    CommonToolbar mCommonToolbar;
    @BindView(R2.id.status_view)
    StatusView mStatusView;


    @BindView(R2.id.tv_message_time)
    TextView mTvMessageTime;
    @BindView(R2.id.tv_message_title)
    TextView mTvMessageTitle;
    /**
     * Holds the web view as its first child, followed by one row per uploaded document;
     * renderDetail clears it before every rebuild, so a reload after revoking does not stack a
     * second copy of the page.
     */
    @BindView(R2.id.ln_container)
    LinearLayout mLnContainer;
    /**
     * Read-status button; renderDetail sets its text to the read title followed by
     * readCount/sendCount in full-width parentheses, for example 12 of 40 recipients read gives
     * the title plus （12/40）.
     */
    @BindView(R2.id.tv_situation)
    StateButton mTvSituation;
    /**
     * Sign button, visible only when the result's needSign is 1; its text shows
     * signCount/sendCount and clicking it downloads the signature PDF after a permission check.
     */
    @BindView(R2.id.tv_sign)
    StateButton mTvSign;
    /**
     * Banner shown only when the result's isDeleted flag is 1, the exact opposite of the revoke
     * button and the toolbar share button.
     */
    @BindView(R2.id.ln_review_banner)
    LinearLayout mLnReviewBanner;
    @BindView(R2.id.tv_revoke)
    TextView mTvRevoke;


    // 当前消息的Id
    private String noticeId;
    // 班级id
    private String classId;
    //浏览器视图
    private BridgeWebView webView;
    //用户自定义选择image或file的回调
    private ValueCallback<Uri[]> uploadCallback;
    //拍照保存的文件名
    private String imageFileName = "temp.jpg";

    /**
     * Starts as an empty result instead of null, so the share dialog and the situation button have
     * an object to read before the first response arrives; each successful detail call replaces
     * it.
     */
    private ClassNoticeDetailResult detailResult = new ClassNoticeDetailResult();

    // 判定为点击动作的最大移动距离
    private float touchSlop = SizeUtils.dp2px(5);

    /**
     * Positions of the last ACTION_DOWN and ACTION_UP on the web view. A touch counts as a tap
     * when both axes moved less than touchSlop, which is 5dp in pixels. For example, at density 3
     * the slop is 15px, so a 10px drift is still a tap and a 20px drift is a scroll.
     */
    private float touchDownX,touchDownY,touchUpX,touchUpY;

    /**
     * Set when the user picks album or camera. If the source dialog then reports cancel, the
     * page's chooser is not answered with null while the picker activity is still pending.
     * onCancel resets the flag.
     */
    boolean isPendingFileChooser = false;  // 是否已选择图片来源，取消弹窗时不再回调空结果

    /**
     * 处理文档列表
     *
     * @param type
     * @param listBean
     */
    private void addDocumentItem(int type, FileListBean listBean) {
        // The display name doubles as the source for the file-type icon, so the icon follows the
        // extension in the name rather than the one in the URL.
        String url = listBean.getName();
        // Inflated against the container without attaching, so the view carries
        // LinearLayout.LayoutParams that can be cast and given 15dp side margins and a 16dp bottom
        // gap before addView.
        View mView = LayoutInflater.from(this).inflate(R.layout.teacher_classnotice_include_document, mLnContainer, false);
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
        mLayoutParams.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(0), SizeUtils.dp2px(15), SizeUtils.dp2px(16));
        mView.setLayoutParams(mLayoutParams);
        mLnContainer.addView(mView);
        mView.setVisibility(View.VISIBLE);
        ImageView mIvFileCover = mView.findViewById(R.id.iv_file_cover);
        TextView mTvFileTitle = mView.findViewById(R.id.tv_file_title);
        mTvFileTitle.setText(url);
        // Type 1 entries are uploaded documents: they get an icon chosen by extension and open in
        // the document preview. Any other type is treated as a link with a fixed link icon and
        // opens in the in-app browser.
        if (type == 1) {
            mIvFileCover.setBackgroundResource(DocumentFileUtils.getDocumentIconRes(url));
        } else {
            mIvFileCover.setBackgroundResource(R.mipmap.ic_document_link);
        }
        mView.setOnClickListener(view -> {
            if (type == 1) {
                DocPreviewActivity.start(this, listBean.getUrl(), listBean.getName());
            } else {
                WebViewActivity.start(this,listBean.getUrl());
            }

        });

    }

    /**
     * The sign download starts only after every requested permission is granted; a refusal does
     * nothing, so no loading dialog is opened in that case.
     */
    private void checkPermissionThenDownloadSign() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                downloadSignFile();
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestPermissions();
    }

    private void downloadSignFile() {
        // The target is the notice title plus the localised sign suffix and .pdf in the cache file
        // directory. For a notice titled Sports Day, that is cacheFileDir/Sports Day + suffix +
        // .pdf, so repeat downloads for the same notice reuse one path.
        final File dlFile = new File(
                StoragePaths.cacheFileDir,
                detailResult.getTitle() +
                        getString(R.string.school_message_sign_file_name) + ".pdf"
        );
        showLoadingDialog(false);
        OnlyIdAndClassIdRequest request = new OnlyIdAndClassIdRequest();
        request.setId(noticeId);
        request.setClassId(classId);
        // A custom EasyHttp request is used because the response is the raw PDF body rather than a
        // parsed result. As in the other calls here, the request object is sent as JSON in a
        // single form parameter named data.
        CustomRequest downloadRequest = (CustomRequest) EasyHttp.custom();
        downloadRequest.baseUrl(AppConfig.vschoolBaseUrl);
        downloadRequest.params("data", GsonUtils.toJson(request));
        CustomRequest builtRequest = downloadRequest.build();
        // Builds the ApiService proxy from the built request and posts its URL params map to the
        // sign download path; the raw Observable is subscribed further down.
        Observable observable = builtRequest.call(builtRequest.create(com.zhouyou.http.api.ApiService.class)
                .post("app/teacher/v1/class_notice/download_sign", builtRequest.getParams().urlParamsMap));
        io.reactivex.rxjava3.observers.DisposableObserver<ResponseBody> observer = new io.reactivex.rxjava3.observers.DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody response) {
                // Any previous copy is deleted first, so what gets opened is the freshly written
                // body. The loading dialog is hidden after the try block, whether writing and
                // opening succeeded or threw.
                FileUtils.delete(dlFile);
                try {
                    InputStream inputStream = response.byteStream();
                    FileIOUtils.writeFileFromIS(dlFile, inputStream);
                    openDocument(dlFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeWith(observer);
        // Hands the observer to the base class's addDisposable, so the subscription is tracked
        // there instead of being left unmanaged.
        addDisposable(observer);
    }

    private void closePage() {
        finish();
    }


    /**
     * Posts the notice and class ids as JSON in the data parameter. Success stores the result and
     * rebuilds the page; an error switches the status view to one of two states, depending on
     * whether the failure was a network error. It is also the retry action and runs again after a
     * revoke.
     */
    private void loadDetail() {
        ClassNoticeDetailRequest request = new ClassNoticeDetailRequest();
        request.setId(noticeId);
        request.setClassId(classId);
        PostRequest detailRequest = EasyHttp.post("app/teacher/v1/class_notice/detail");
        detailRequest.baseUrl(AppConfig.vschoolBaseUrl);
        detailRequest.params("data", GsonUtils.toJson(request));
        addDisposable(detailRequest.execute(new com.zhouyou.http.callback.SimpleCallBack<ClassNoticeDetailResult>() {
            @Override
            public void onSuccess(ClassNoticeDetailResult result) {
                detailResult = result;
                renderDetail();
            }
            @Override
            public void onError(com.zhouyou.http.exception.ApiException e) {
                mStatusView.showStatus(e.isNetworkError() ? 3 : 2);
            }
        }));

    }

    private void renderDetail() {
        // A null body leaves the screen as it was, including the status view.
        if (null == detailResult) return;
        // Each render creates a new web view. The container is cleared before it is added, so the
        // web view is always the first child and the document rows from the loop below follow it.
        webView = new BridgeWebView(this);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(SizeUtils.dp2px(15), SizeUtils.dp2px(30), SizeUtils.dp2px(15), SizeUtils.dp2px(10));
        webView.setLayoutParams(mLayoutParams);
        mLnContainer.removeAllViews();
        mLnContainer.addView(webView);
        // Settings, clients and bridge handlers have to be in place before the loadUrl or loadData
        // calls below; otherwise the page would load without JavaScript or the bridge client.
        configureWebView();
        if (detailResult.getUploadList() != null) {
            for (FileListBean file : detailResult.getUploadList()) {
                addDocumentItem(file.getType(), file);
            }
        }
        mTvSign.setVisibility(detailResult.getNeedSign() == 1 ? View.VISIBLE : View.GONE);
        // An isDeleted value of 1 hides the share button and the revoke action and shows the
        // banner; any other value does the reverse.
        mCommonToolbar.setRightButtonVisible(detailResult.getIsDeleted() != 1);
        mLnReviewBanner.setVisibility(detailResult.getIsDeleted() == 1 ? View.VISIBLE : View.GONE);
        mTvRevoke.setVisibility(detailResult.getIsDeleted() != 1 ? View.VISIBLE : View.GONE);
        mTvMessageTitle.setText(detailResult.getTitle());
        // Joins the grade and class names without a separator, then the sender and the relative
        // send time. For example, grade Grade 3 and class Class 2 give Grade 3Class 2 | sender
        // followed by two spaces and the formatted time.
        mTvMessageTime.setText(detailResult.getGradeName() + detailResult.getClassName() + " | " + detailResult.getCreateUserName() + "  " + TimeUtils.formatRelativeDateTime(detailResult.getSendTime()));
        String attachNew = "";
        // Attachments are appended after the body as a heading block followed by one inline link
        // per file. The file path and name are HTML-escaped, and the path is prefixed with a fixed
        // host. With no attachments, attachNew stays empty and the body is used alone.
        if (detailResult.getAttachFile() != null && detailResult.getAttachFile().size() > 0) {
            attachNew += "<p><br></p><div class=\"attachFile_container\" style=\"padding:0.8rem;display:inline-block\">" +
                    "<span class=\"fj_title\">" +
                    "附件" +
                    "</span>" +
                    "</div>";
            for (int i = 0; i < detailResult.getAttachFile().size(); i++) {
                attachNew += "<a class=\"file_Item\" style=\"display:inline-block;margin-right:0.3rem;color:#20A0FF;text-decoration:underline;\" href=\"" + "https://cdn.campus-app.example/" + TextUtils.htmlEncode(String.valueOf(detailResult.getAttachFile().get(i).getFilePath())) + "\"" + " target=\"_blank\">" + TextUtils.htmlEncode(String.valueOf(detailResult.getAttachFile().get(i).getFileName())) + "</a>";
            }
        }
        // The wrapper fixes UTF-8, a non-zoomable device-width viewport and a reset style. It
        // references flexible.js by a relative path, which resolves only when the page itself is
        // loaded from the cache directory where the script is copied.
        String htmlStr = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                " <meta charset=\"UTF-8\">\n" +
                " <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                " <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                " <title></title>\n" +
                " <style type=\"text/css\">\n" +
                "  *{\n" +
                "  border:none;\n" +
                "  margin:0;\n" +
                "  padding:0;\n" +
                "  word-break:break-all;\n" +
                "  word-wrap:break-word;\n" +
                "  }\n" +
                " </style>\n" +
                "<script type=\"text/javascript\" src=\"flexible.js\"></script>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div>" + detailResult.getContent() + attachNew + "</div>\n" +
                "</body>\n" +
                "</html>";
        // Storage state is compared with the literal mounted value. When storage is not mounted,
        // the HTML is loaded inline and the relative flexible.js reference has no directory to
        // resolve against.
        if (Environment.getExternalStorageState().equals("mounted")) {
            String fileName = StoragePaths.cacheFileDir + "/flexible.js"; //指定的文件名及路径
            // The asset is copied only when no file exists at that path, so an earlier copy is
            // reused as it is; a copy failure is only logged and the page still loads.
            if (!FileUtils.isFileExists(fileName)) { //判断文件是否存在
                try {
                    // 将asset中的flexible.js资源复制到手机指定路径（用于做webview页面缩放）
                    AssetCopier.copyAssetToFile(this, "flexible.js", fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 将html代码写入sd卡中的webview.html当中，
            // 因为webview.loadData方法会导致中文加载出现乱码
            // 所以需要此操作，然后将webview.html返回
            String htmlFileName = StoragePaths.cacheFileDir + "/webview.html";
            // When the write succeeds, the page is loaded by file URL, so the relative script path
            // resolves next to webview.html; when the write fails, the same HTML goes inline
            // through loadData.
            if (writeStringToFile(htmlStr, htmlFileName)) {
                com.blankj.utilcode.util.LogUtils.dTag("getClassNoticeDetail", "isWriteSuccess:" + htmlFileName);
                webView.loadUrl("file://" + htmlFileName);
            } else {
                webView.loadData(htmlStr, "text/html; charset=UTF-8", null);
            }
        } else {
            webView.loadData(htmlStr, "text/html; charset=UTF-8", null);
        }
        // Both counters use sendCount as the denominator, for example （12/40） read and （5/40）
        // signed.
        mTvSituation.setText(getString(R.string.school_message_hasread_title) + "（" + detailResult.getReadCount() + "/" + detailResult.getSendCount() + "）");
        mTvSign.setText(getString(R.string.school_sign_text) + "（" + detailResult.getSignCount() + "/" + detailResult.getSendCount() + "）");
        mStatusView.showStatus(5);
    }

    /**
     * The toolbar's right button opens the share dialog built from the current detailResult.
     */
    private void bindToolbarClick() {
        mCommonToolbar.setOnRightButtonClickListener(v -> showShareDialog());

    }

    /**
     * Retry from the status view reruns the same detail request with the ids parsed at start-up.
     */
    private void bindRetryClick() {
        mStatusView.setOnRetryClickListener(v -> {
            loadDetail();
        });
    }

    /**
     * 配置 WebView 的所有设置、回调及媒体选择逻辑
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView() {
        // Appends UrlUtils.urlPrefix to the WebView's default user agent, so every request from
        // this page carries it.
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(
                settings.getUserAgentString() + UrlUtils.urlPrefix);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        // Mixed-content compatibility mode only exists from Lollipop on; it lets a secure page
        // load some insecure resources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The chrome client handles fullscreen video and file choosing, and the web view client
        // handles link routing and load errors. Both are inner classes, so they can reach activity
        // fields such as uploadCallback and webView.
        webView.setWebChromeClient(new ClassNoticeChromeClient());
        webView.setWebViewClient(new ClassNoticeWebViewClient(webView));

        setWebViewListeners();

        registerJsHandlers();
    }

    /**
     * 检查文件是否为视频类型
     *
     * @param file 待检查的文件
     * @return 如果是视频格式则返回 true，否则返回 false
     */
    private boolean isVideoFile(File file) {
        // Checks the lowercased file extension for substrings rather than a MIME type. For
        // example, clip.MP4 gives mp4 and returns true, report.pdf returns false, and a name with
        // no extension yields an empty string and returns false.
        String contentType = FileUtils.getFileExtension(file).toLowerCase();
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }
        // 定义常见视频 MIME 关键词
        return contentType.contains("mp4") |
                contentType.contains("avi") |
                contentType.contains("mpeg");
    }


    /**
     * Removes the web view from its parent before destroying it. JavaScript is disabled and
     * history cleared first, and the field is nulled so the checks in back handling, onKeyDown and
     * onResume skip it.
     */
    private void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Once permissions are granted, starts a pick activity for images with request code 18;
     * onActivityResult hands the chosen URI to uploadCallback.
     */
    private void pickImageFromGallery() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                isShow = false;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 18);
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {
            }
        });
        permissionRequester.requestPermissions();
    }

    /**
     * Launches the camera with output fixed to cacheImageDir/imageFileName, so every capture
     * overwrites the same file. Request code 19 makes onActivityResult report that path. If the
     * directory cannot be created, nothing is launched.
     */
    private void captureImageWithCamera() {
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.setCallback(new PermissionRequester.PermissionCallback() {
            @Override
            public void onAllPermissionRequestSuccess() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (FileUtils.createOrExistsDir(StoragePaths.cacheImageDir)) {
                    File outputFile = FileUtils.getFileByPath(StoragePaths.cacheImageDir + "/" + imageFileName);

                    //7.0及以上文件提供者
                    Uri fileUri = null;

                    // From Nougat on, the file is shared through FileProvider with read and write
                    // grants, because plain file URIs cannot be passed to another app there; older
                    // versions pass the file URI directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File file = new File(StoragePaths.cacheImageDir, imageFileName);
                        fileUri = FileProvider.getUriForFile(ClassNoticeDetailActivity.this, FileProviderConfig.AUTHORITY, file);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        fileUri = Uri.fromFile(outputFile);
                    }

                    isShow = false;
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(cameraIntent, 19);
                }
            }

            @Override
            public void onAtLeastPermissionRequestFailed() {

            }
        });
        permissionRequester.requestCameraPermissions();
    }


    /**
     * 打开文档
     */
    private void openDocument(File file) {
        // Opens the document preview with the file's absolute path; used both for downloaded sign
        // PDFs and for other downloaded files.
        DocPreviewActivity.start(this, file.getAbsolutePath());
    }

    /**
     * 注册js方法
     */
    private void registerJsHandlers() {
        // getAuthToken answers with AppConfig.authForPage for the current page URL. The other
        // three handlers either finish the activity or save an image from the data string, and
        // they do not call back to the page.
        webView.registerHandler("getAuthToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(AppConfig.authForPage(webView.getUrl()));
            }
        });

        webView.registerHandler("closeCurrentPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        webView.registerHandler("returnToMain", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        webView.registerHandler("saveImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                saveImageToGallery(data);
            }
        });
    }


    /**
     * 撤回当前班级的消息
     */
    private void revokeNotice() {
        // Sends only the notice id. ProgressDialogCallBack, built with a subscriber from
        // RequestHelper for this activity, wraps the request; success reloads the detail so the
        // banner and buttons redraw from the returned flags.
        OnlyIDRequest request = new OnlyIDRequest();
        request.setId(noticeId);
        PostRequest revokeRequest = EasyHttp.post("app/teacher/v1/class_notice/revoke");
        revokeRequest.baseUrl(AppConfig.vschoolBaseUrl);
        revokeRequest.params("data", GsonUtils.toJson(request));
        addDisposable(revokeRequest
                .execute(new com.zhouyou.http.callback.ProgressDialogCallBack<Object>(new RequestHelper().createSubscriber(this)) {
                    @Override
                    public void onError(com.zhouyou.http.exception.ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        loadDetail();
                    }
                }));
    }

    /**
     * 统一处理 WebView 的所有长按、触摸等监听
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setWebViewListeners() {
        // 下载监听
        webView.setDownloadListener(new DownloadListener() {
            // Downloads handed off by the page are split by URL: image URLs get a save-to-gallery
            // confirmation, and everything else goes through downloadFile with the confirmation
            // step enabled. An empty URL is ignored.
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition,
                                        String mimetype, long contentLength) {

                if (!TextUtils.isEmpty(url)) {
                    // 保存图片
                    if (ImageUtils.isImageFile(url)) {
                        confirmSaveImage(url, getString(R.string.save_pic_text));
                    } else {
                        downloadFile(url, true);
                    }

                }
            }
        });
        // 长按监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only hits on an image with a valid URL offer saving. Returning false lets the
                // WebView carry on with its own long-press handling.
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imageUrl = result.getExtra();
                    if (URLUtil.isValidUrl(imageUrl)) {
                        // 保存图片
                        confirmSaveImage(imageUrl, getString(R.string.save_pic_text));
                    }
                }
                // 返回 false，不消费长按事件
                return false;
            }
        });

        // 触摸监听，记录触摸起点并判断是否为点击
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断是点击还是滑动
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;

                    // Compares the up position with the stored down position on both axes; only a
                    // movement under touchSlop on both axes goes on to the image hit test.
                    case MotionEvent.ACTION_UP:
                        touchUpX = event.getX();
                        touchUpY = event.getY();
                        //判断是否为点击事件
                        if (Math.abs(touchUpX - touchDownX) < touchSlop && Math.abs(touchUpY - touchDownY) < touchSlop) {
                            //点击事件
                            WebView.HitTestResult mWebResourceHitTestResult = webView.getHitTestResult();
                            // A tapped image whose URL passes the host check opens in the
                            // big-image viewer. Returning true consumes this ACTION_UP, so the
                            // WebView does not also treat it as a click.
                            if (mWebResourceHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                    mWebResourceHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                String imageUrl = mWebResourceHitTestResult.getExtra();
                                if (!TextUtils.isEmpty(imageUrl) && (URLUtil.isValidUrl(imageUrl) &&
                                        imageUrl.startsWith("https://mmbiz.qpic.cn") ||
                                                imageUrl.contains("cdn.campus-app.example"))
                                ) {
                                    //加载大图片
                                    WatchBigImageActivity.start(ClassNoticeDetailActivity.this, imageUrl);
                                    return true;
                                }
                            }
                        }

                        break;
                }
                // Every other event is passed on, so scrolling, links and long presses still reach
                // the WebView.
                return false;
            }
        });
    }

    /**
     * Revoking happens only from the confirm button. The dialog is dismissed before the request
     * starts, and cancel only dismisses it.
     */
    private void showRevokeConfirm() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle(getString(R.string.school_message_dialog_remoke_title));
        builder.setOnCancelClickListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        });
        builder.setConfirmTextColor(getResources().getColor(R.color.blue_FF4787FF));
        builder.setOnConfirmClickListener(new MessageDialog.MessageDialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                revokeNotice();
            }
        });
        builder.create().show();

    }

    /**
     * 弹窗确认后，下载文件至本地
     */
    private void confirmAndSavePicture(String url, String title, File destFile) {
        // An empty URL returns before any dialog is built; choosing save starts
        // downloadWithProgress into destFile, and cancel does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PictureSaveDialog saveDialog = new PictureSaveDialog(this, title);
        saveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                downloadWithProgress(url, destFile);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 对保存图片进行弹窗确认，然后保存至相册
     *
     * @param url
     * @param title
     */
    private void confirmSaveImage(String url, String title) {
        // Same shape as confirmAndSavePicture, but saving goes to saveImageToGallery, which
        // fetches the picture through Glide instead of the download task.
        if (TextUtils.isEmpty(url))
            return;
        PictureSaveDialog mPictureSaveDialog = new PictureSaveDialog(this, title);
        mPictureSaveDialog.setListener(new PictureSaveDialog.SaveListener() {
            @Override
            public void onSave() {
                saveImageToGallery(url);
            }

            @Override
            public void onCancel() {

            }
        });
    }



    /**
     * 显示图片来源选择对话框
     */
    private void showImageSourceDialog() {
        // Album and camera set isPendingFileChooser, so a later cancel does not answer the
        // chooser. Only a cancel with no choice made passes null to uploadCallback, which ends the
        // page's file request with no file. onCancel always resets the flag for the next request.
        PictureSelectDialog mPictureSelectDialog = new PictureSelectDialog(this);
        mPictureSelectDialog.setListener(new PictureSelectDialog.PictureSelectListener() {
            @Override
            public void onAlbumClick() {
                pickImageFromGallery();
                isPendingFileChooser = true;
            }

            @Override
            public void onCameraClick() {
                captureImageWithCamera();
                isPendingFileChooser = true;
            }

            @Override
            public void onCancel() {
                if (!isPendingFileChooser && uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                isPendingFileChooser = false;
            }
        });
        mPictureSelectDialog.show();

    }

    private void showShareDialog() {
        // The description depends on needSign. The link is built from the notice id with an empty
        // second argument, and the toolbar hides the share button for notices whose isDeleted is
        // 1.
        if (detailResult == null) return;
        String shareTitle = "通知：" + detailResult.getTitle();
        String shareContent = (detailResult.getNeedSign() == 1) ? "需签名回执" : "点击查看通知详情";

        String shareLinkUrl = WebUrls.getNoticeDetailUrl(String.valueOf(detailResult.getId()), "");
        ShareDialog.Builder shareDialogBuilder = new ShareDialog.Builder(this);
        shareDialogBuilder.setShareTip(getString(R.string.school_message_share_title));
        shareDialogBuilder.setTitle(shareTitle);
        shareDialogBuilder.setDescription(shareContent);
        shareDialogBuilder.setShareUrl(shareLinkUrl);
        shareDialogBuilder.setResourceId(R.mipmap.ic_class_notice_share);
        shareDialogBuilder.build().show();
    }

    /**
     * 下载文件
     *
     * @param downloadUrl 下载文件地址
     * @param isShowTip   是否需要提示
     */
    private void downloadFile(String downloadUrl, boolean isShowTip) {

        // Needs both storage permissions and saves under externalFileDir using the file name from
        // the URL; a URL with no file name stops here. An existing file whose name contains .pdf
        // is opened directly instead of downloaded again, while other existing files go on to
        // download. Video extensions are refused with a toast, and isShowTip chooses between a
        // confirmation first and an immediate download.
        if (TextUtils.isEmpty(downloadUrl)) return;
        // 请求读写文件权限
        RxPermissions rxPermissions = new RxPermissions(ClassNoticeDetailActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                FileUtils.createOrExistsDir(StoragePaths.externalFileDir);
                String fileName = FileUtils.getFileName(downloadUrl);
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                File dest = new File(StoragePaths.externalFileDir, fileName);
                if (dest.exists()) {
                    //判断文件是否为PDF，如果是则直接提示打开
                    if (fileName.contains(".pdf")) {
                        openDocument(dest);
                        return;
                    }
                }
                // 下载视频文件控制处理一下，视频文件都不再进行下载
                if (isVideoFile(dest)) {
                    ToastUtils.showShort(getString(com.lorlara.library_base.R.string.video_can_not_download));
                    return;
                }
                if (isShowTip) {
                    confirmAndSavePicture(downloadUrl, getString(com.lorlara.library_base.R.string.begin_download_title), dest);
                } else {
                    downloadWithProgress(downloadUrl, dest);
                }
            }
        });
    }

    /**
     * 带进度下载文件
     *
     * @param downloadUrl String
     * @param destFile    File
     */
    private void downloadWithProgress(String downloadUrl, File destFile) {
        DownloadTask.Builder builder = new DownloadTask.Builder();
        // The path is rebuilt from destFile's name inside externalFileDir, and the URL is passed
        // through ImageUrlUtils.toCdnUrl. The loading dialog spans onStart to onComplete or
        // onError; progress and pause events are ignored.
        builder.setPath(StoragePaths.externalFileDir + "/" + FileUtils.getFileName(destFile));
        builder.setUrl(ImageUrlUtils.toCdnUrl(downloadUrl));
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                showLoadingDialog(false);
            }

            @Override
            public void onProgress(int progress, int total, long speed) {
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(getString(com.lorlara.library_base.R.string.download_error));
                hideLoadingDialog();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onComplete() {
                hideLoadingDialog();
                // 下载完成之后，判断文件类型，如果是视频则播放视频，如果是文件则识别打开
                boolean vFlag = destFile.getName().toLowerCase().contains(".mp4");
                if (vFlag) {
                    openVideo(destFile, true, false);
                } else {
                    openDocument(destFile);
                }
            }
        });
        builder.build().createTask().start();
    }

    /**
     * saveImageToGallery
     *
     * @param pictureUrl String
     */
    private void saveImageToGallery(String pictureUrl) {
        // Does nothing for an empty URL or when either storage permission is refused. Otherwise it
        // shows the loading dialog, and Glide loads the picture into a FileDownloadTarget built
        // with this activity.
        if (TextUtils.isEmpty(pictureUrl)) {
            return;
        }
        // 请求读写文件权限
        RxPermissions rxPermissions = new RxPermissions(ClassNoticeDetailActivity.this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                showLoadingDialog();
                Glide.with(ClassNoticeDetailActivity.this).load(pictureUrl).into(new FileDownloadTarget(ClassNoticeDetailActivity.this));
            }
        });
    }

    /**
     * openVideo
     *
     * @param file       File
     * @param deleteFlag boolean
     * @param closeFlag  boolean
     */
    final void openVideo(File file, boolean deleteFlag, boolean closeFlag) {
        // Hands the file to FileOpenUtils.saveToGallery along with closeFlag.
        FileOpenUtils.saveToGallery(this, file, closeFlag);
    }

    /**
     * 将字符串写入到文本文件中
     */
    private boolean writeStringToFile(String strings, String filePath) {
        // Deletes any old file and creates it again, then writes through an OutputStreamWriter
        // with the platform default charset, which is UTF-8 on Android and matches the page's
        // charset meta. Any IOException returns false, which makes renderDetail fall back to
        // loadData.
        File file = new File(filePath);
        FileUtils.createFileByDeleteOldFile(file);
        try {
            FileOutputStream stream = new FileOutputStream(file);
            BufferedWriter bwriter = new BufferedWriter(new OutputStreamWriter(
                    stream));
            bwriter.write(strings);
            bwriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void parseIntent() {
        // The extra keys must match the ones start writes; a missing extra leaves the id null, and
        // that null is then sent in the detail request. Each open logs one analytics event.
        if (getIntent() == null) return;
        noticeId = getIntent().getStringExtra("EXTRA_MESSAGE_DETAIL_ID");
        classId = getIntent().getStringExtra("EXTRA_MESSAGE_CLASS_ID");
        AnalyticsUtils.trackEvent(this, "ClassNotice_Detail");
    }

    public static void start(Context context, String messageId, String classId) {
        // Both ids are needed by later calls: the detail and sign requests send the notice id and
        // class id, and revoke sends the notice id only.
        Intent mIntent = new Intent(context, ClassNoticeDetailActivity.class);
        mIntent.putExtra("EXTRA_MESSAGE_DETAIL_ID", messageId);
        mIntent.putExtra("EXTRA_MESSAGE_CLASS_ID", classId);
        context.startActivity(mIntent);
    }

    void callPhone(String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // The argument is the full tel: URI from the page, so the prompt shows it as it is, for
        // example tel:123. Confirming parses it into an ACTION_DIAL intent, which opens the dialer
        // without placing the call.
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phone);
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                ClassNoticeDetailActivity.this.startActivity(it);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_classnotice_activity_class_notice_detail;
    }

    @Override
    protected void initView2() {
        // The ids must be parsed before loadDetail, which sends them; the click bindings come
        // first so share and retry are wired before any result arrives.
        parseIntent();
        bindToolbarClick();
        bindRetryClick();
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // With RESULT_OK, only request codes 18 and 19 answer the chooser, and the camera case
        // reports a file URI for the fixed capture path. RESULT_CANCELED answers a pending chooser
        // with null for any request code. Other result codes leave uploadCallback as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:
                    if (uploadCallback != null) {
                        // data can be null even on success, in which case the array passed to the
                        // page holds a single null entry.
                        Uri imageUri = data != null && resultCode == RESULT_OK ? data.getData() : null;
                        uploadCallback.onReceiveValue(new Uri[]{imageUri});
                        uploadCallback = null;
                    }
                    break;
                case 19:
                    if (uploadCallback != null) {
                        File imageFile = new File(StoragePaths.cacheImageDir + "/" + imageFileName);
                        Uri uri = Uri.fromFile(imageFile);
                        uploadCallback.onReceiveValue(new Uri[]{uri});
                        uploadCallback = null;
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {

            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first and closes the page only when there is
        // no earlier entry or no web view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is released before the base class's onDestroy runs.
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as onBackPressed: it is consumed while the
        // web view can go back, and any other key falls through to the base class.
        if (webView != null && webView.canGoBack()) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers affects all WebViews in the process, not just this one; both calls are
        // skipped before the first render and after release.
        if (webView != null) {
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @OnClick({R2.id.tv_revoke,
            R2.id.tv_situation, R2.id.tv_sign})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped. The situation screen receives whether isDeleted is 1
        // for the current result, and the sign button goes through the permission check before
        // downloading.
        if (ClickUtils.isFastClick(view)) return;
        int i = view.getId();
        if (i == R.id.btn_close) {
            closePage();

        } else if (i == R.id.tv_revoke) {
            // 撤回
            showRevokeConfirm();

        } else if (i == R.id.tv_situation) {
            boolean removeFlag = detailResult.getIsDeleted() == 1;
            ClassNoticeSituationActivity.start(this, noticeId, classId, removeFlag);

        } else if (i == R.id.tv_sign) {
            checkPermissionThenDownloadSign();
        }
    }

    /**
     * Extends BridgeWebViewClient, so calls to super keep the JsBridge message handling working
     * alongside the routing below.
     */
    private class ClassNoticeWebViewClient extends BridgeWebViewClient {
        /**
         * Constructs a new web view client
         *
         * @param webView the bridge WebView
         */
        public ClassNoticeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures hide the web view; errors for sub-resources such as images
            // leave the page visible.
            if (request.isForMainFrame()) {
                ClassNoticeDetailActivity.this.webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels that load instead of proceeding.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    callPhone(url);
                    return true; //拦截电话链接
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    if (!url.endsWith(".pdf")) {
                        WebViewActivity.start(ClassNoticeDetailActivity.this, url);
                        return true;
                    }

                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From Marshmallow on, the request-based overload above handles errors, so this legacy
            // callback returns early there and hides the view only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            ClassNoticeDetailActivity.this.webView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles fullscreen HTML5 video by placing the player view directly on the window's decor
     * view, and routes page file inputs to the image source dialog.
     */
    private class ClassNoticeChromeClient extends WebChromeClient {

        private View customView;
        private CustomViewCallback customViewCallback;

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            //隐藏视频时,恢复竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // The orientation is reset to portrait even when no custom view is showing; only a
            // showing view is removed, its callback told it is hidden and the field cleared.
            if (customView == null) {
                return;
            } else {
                if (getWindow().getDecorView() != null && getWindow().getDecorView()
                        instanceof ViewGroup) {
                    customView.setVisibility(View.GONE);
                    ((ViewGroup) getWindow().getDecorView()).removeView(customView);
                    customViewCallback.onCustomViewHidden();
                    customView = null;
                }

            }
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        //播放视频，使得可以全屏
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);


            //如果已有视图在显示，直接结束本次请求
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The player view is added to the decor view at full size on a black background, and
            // the orientation follows the sensor until onHideCustomView forces portrait again.
            if (getWindow().getDecorView() != null && getWindow().getDecorView()
                    instanceof ViewGroup) {

                customView = view;
                //全屏显示视频视图的布局参数
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                customView.setBackgroundColor(getResources().getColor(R.color.black));
                ((ViewGroup) getWindow().getDecorView()).addView(customView, params);
                customViewCallback = callback;

                //播放视频时,屏幕方向跟随传感器
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the page's callback and shows the source dialog; returning true tells the
            // WebView that the result will arrive later through that callback.
            uploadCallback = filePathCallback;
            showImageSourceDialog();
            return true;
        }

    }
}
