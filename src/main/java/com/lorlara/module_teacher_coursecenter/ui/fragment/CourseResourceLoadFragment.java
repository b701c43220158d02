/*
 * Shows one course resource, either in the embedded BridgeWebView or in the TBS file reader hosted
 * by mTbsViewContainer. openResource is the entry point: PPT URLs are rewritten to an index.html
 * page and loaded in the web view, PDF URLs go to openDocument, and every other URL is loaded
 * straight into the web view. openDocument reuses a copy already in the pdf cache directory or
 * downloads one, then openWithTbsReader opens that local file in the container, or hands it to an
 * external app when TBS cannot open its extension. localFilePath, fileName, fileUrl and downloadId
 * carry state between these steps. onDestroy destroys the web view, closes the reader, pauses any
 * download and empties the pdf cache.
 */
package com.lorlara.module_teacher_coursecenter.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlara.library_base.base.BaseFragment;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.utils.DocumentFileUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;
import com.lorlara.module_teacher_coursecenter.R;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

public class CourseResourceLoadFragment extends BaseFragment {
    @BindView(4131)
    BridgeWebView mWebView;
    @BindView(3928)
    FrameLayout mTbsViewContainer;
    @BindView(3742)
    ProgressBar mFilePercentProgressbar;

    /**
     * Passed to openFileReader. It is rebuilt by initReaderCallback each time clearReader(false)
     * runs before a new document opens.
     */
    private ITbsReaderCallback readerCallback;
    /**
     * pdfDirectory plus the file name from the URL. It is both the download target and the file
     * TBS opens, so an existing file here skips the download; two URLs ending in the same file
     * name share one local file.
     */
    private String localFilePath;
    private String fileName;
    private String fileUrl;
    /**
     * Holds downloaded documents for reuse while the fragment lives; clearReader(true) empties it
     * in onDestroy.
     */
    private String pdfDirectory = StoragePaths.cacheFileDir + "/pdf/";
    /**
     * -1 means no tracked download. It is set from start() in downloadFile and reset in
     * onComplete, and cancelDownload checks it before pausing.
     */
    private int downloadId = -1;
    //设置缓存目录
    private String tempDirectory = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

    public CourseResourceLoadFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.teacher_coursecenter_fragment_course_resource_load;
    }

    @Override
    protected void initView() {
        initWebView();
    }

    /**
     * Pauses the FileDownloader task with the stored id, and does nothing when no download has
     * been started or the last one completed.
     */
    private void cancelDownload() {
        if (downloadId != -1){
            FileDownloader.getImpl().pause(downloadId);
        }
    }

    /**
     * Tears down before super: the web view is detached and destroyed, the reader is closed, any
     * download is paused, and then the cached documents are deleted.
     */
    @Override
    public void onDestroy() {
        destroyWebView();
        clearReader(true);
        super.onDestroy();
    }

    /**
     * WebView.pauseTimers is process-wide, so it must be paired with resumeTimers in onResume. The
     * null check matters because destroyWebView clears mWebView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    /**
     * phone is the whole "tel:" URL from shouldOverrideUrlLoading, so it is shown as-is after the
     * prompt and parsed directly into the ACTION_DIAL Uri, which opens the dialer without placing
     * the call.
     */
    void showCallDialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phone);
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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


    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        String ua = webSettings.getUserAgentString();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir()
                .getAbsolutePath());
        webSettings.setUseWideViewPort(true);

        // Allow passive HTTP content (images, media) inside HTTPS pages
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new CourseWebChromeClient());
        mWebView.setWebViewClient(new CourseWebViewClient(mWebView));

        mWebView.setVerticalScrollBarEnabled(true);
    }

    /**
     * all=true is used only at destroy and also deletes the cached documents. all=false runs
     * before each new document: it keeps the cache, closes the previous reader, pauses an earlier
     * download and installs a fresh callback.
     */
    private void clearReader(boolean all) {
        closeTbsReader();
        cancelDownload();
        if (all) {
            // 删除已下载的文档
            FileUtils.deleteAllInDir(pdfDirectory);
        } else {
            initReaderCallback();
        }
    }

    /**
     * The callback only logs each action the reader reports.
     */
    private void initReaderCallback() {
        readerCallback = new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                LogUtils.e("CourseResourceLoadFragment", "actionType=" + actionType + "，args=" + args + "，result=" + result);
                if (7000 == actionType && args instanceof Bundle) {
                    ((Bundle) args).getInt("typeId");
                }
            }
        };
    }

    /**
     * Only acts while the reader container is visible. In portrait it pads 120dp on each side, so
     * the width is the screen minus 274dp and the height is the full screen. For example, at 2 px
     * per dp on a 1080 px screen the width is 1080 - 548 = 532. In landscape there is no padding,
     * the width is the full screen and the height is 220dp.
     */
    public void resizeTbsView(boolean isLandscape){
        if (mTbsViewContainer != null && mTbsViewContainer.getVisibility() == View.VISIBLE) {
            int padding = isLandscape ? 0 : SizeUtils.dp2px(120);
            mTbsViewContainer.setPadding(padding, 0, padding, 0);
            int width = ScreenUtils.getScreenWidth();
            if(!isLandscape){
                int reduceWidth = padding * 2 + SizeUtils.dp2px(34);
                width = ScreenUtils.getScreenWidth() - reduceWidth;
            }
            int height = isLandscape ? SizeUtils.dp2px(220) : ScreenUtils.getScreenHeight();
            TbsFileInterfaceImpl.getInstance().onSizeChanged(width, height);
        }
    }

    /**
     * Removes the reader's views from the container before closing the reader. Both steps are
     * skipped when the container is not bound.
     */
    private void closeTbsReader() {
        if (mTbsViewContainer != null) {
            //关闭当前view，释放资源
            mTbsViewContainer.removeAllViews();
            TbsFileInterfaceImpl.getInstance().closeFileReader();
        }
    }

    /**
     * Detaches the view from its parent before destroy, stops loading, disables JavaScript and
     * clears history. Nulling the field turns onPause, onResume and openResource into no-ops
     * afterwards.
     */
    private void destroyWebView() {
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    private void openWithExternalApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(), FileProviderConfig.AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "*/*");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("手机上需要安装可以打开PDF的软件");
        }
    }

    private void openDocument(String fileUrl) {
        mTbsViewContainer.setVisibility(View.VISIBLE);
        localFilePath = pdfDirectory + FileUtils.getFileName(fileUrl);
        fileName = FileUtils.getFileName(fileUrl);
        this.fileUrl = fileUrl;
        clearReader(false);
        LogUtils.e("dasdasdas",localFilePath + "------" + this.fileUrl);
        if (FileUtils.isFileExists(localFilePath)){
            openWithTbsReader();
        } else {
            downloadFile();
        }
    }

    /**
     * mkdir creates only the last directory level, and a failure is only logged. The extension
     * comes from fileName; a name with no dot gives "", and canOpenFileExt decides. The open is
     * posted so that it runs after the container, just made visible, has been laid out and reports
     * a real height.
     */
    private void openWithTbsReader() {
        final String tempPath = tempDirectory;
        File file = new File(tempPath);
        if (!file.exists()) {
            LogUtils.e("CourseResourceLoadFragment", "准备创建/TbsReaderTemp！！");
            boolean mkdir = file.mkdir();
            if (!mkdir) {
                LogUtils.e("CourseResourceLoadFragment", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        //加载文件
        final Bundle bundle = new Bundle();
        bundle.putString("filePath", localFilePath);
        bundle.putString("fileExt", getFileExtension(fileName));
        bundle.putString("tempPath", tempDirectory);
        boolean canOpen = TbsFileInterfaceImpl.canOpenFileExt(getFileExtension(fileName));
        LogUtils.e("CourseResourceLoadFragment", "查看文档---" + canOpen + "----地址：" + localFilePath);
        if (canOpen) {
            mTbsViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    bundle.putInt("set_content_view_height", mTbsViewContainer.getHeight());
                    TbsFileInterfaceImpl.getInstance().openFileReader(mContext, bundle, readerCallback,
                            mTbsViewContainer);
                }
            });
        } else {
            openWithExternalApp(new File(localFilePath));
        }
    }

    /**
     * Downloads fileUrl to localFilePath and stores the task id so it can be paused. Progress is
     * shown as a percentage: 512 of 2048 bytes gives 25, and a total of 0 is skipped to avoid
     * dividing by zero. On completion the id is reset, the bar is hidden and the reader opens only
     * if the activity is still alive.
     */
    private void downloadFile() {
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(localFilePath);
        builder.setUrl(fileUrl);
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
                if (mFilePercentProgressbar != null) {
                    mFilePercentProgressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    ToastUtils.showShort("下载失败" + e.toString());
                }
            }

            @Override
            public void onProgress(int progress, int total, long bytePerSecond) {
                if (total != 0 && mFilePercentProgressbar != null) {
                    mFilePercentProgressbar.setProgress((int) (((float) progress / (float) total) * 100));
                }
            }

            @Override
            public void onComplete() {
                downloadId = -1;
                if (mFilePercentProgressbar != null) {
                    mFilePercentProgressbar.setVisibility(View.INVISIBLE);
                }

                if (getActivity() != null && !getActivity().isFinishing())
                    openWithTbsReader();
            }


        });
        DownloadTask downloadTask = builder.build();
        downloadId = downloadTask.createTask().start();
    }

    /**
     * Returns the text after the last dot: "a.b.pdf" gives "pdf" and ".pdf" gives "pdf", while
     * "readme", null or an empty name give "".
     */
    private String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtils.e("CourseResourceLoadFragment", "paramString---->null");
            return "";
        }

        LogUtils.e("CourseResourceLoadFragment", "paramString:" + fileName);
        int i = fileName.lastIndexOf('.');
        if (i > -1) {
            String extension = fileName.substring(i + 1);
            LogUtils.e("CourseResourceLoadFragment", "paramString.substring(i + 1)------>" + extension);
            return extension;
        }
        LogUtils.e("CourseResourceLoadFragment", "i <= -1");
        return "";
    }

    /**
     * Extends BridgeWebViewClient and calls super in its overrides so that bridge message handling
     * keeps working.
     */
    private class CourseWebViewClient extends BridgeWebViewClient {

        CourseWebViewClient(BridgeWebView view) {
            super(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.e("CourseResourceLoadFragment", "onReceivedError" + error.toString());
            request.isForMainFrame();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler means a page with a certificate error is not loaded.
            handler.cancel();
            LogUtils.e("CourseResourceLoadFragment", "onReceivedSslError");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    showCallDialog(url);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        webView.getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtils.e("CourseResourceLoadFragment", "onReceivedError" + description);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }
    }

    /**
     * Forwards page console output to the log and otherwise keeps the default behaviour.
     */
    private class CourseWebChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.e("CourseResourceLoadFragment", consoleMessage.message().toString());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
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

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    }

    public void openResource(String url) {
        if (mWebView != null) {
            url = ImageUrlUtils.toCdnUrl(url);
            boolean isPpt = DocumentFileUtils.isPptFile(url);
            if (isPpt) {
                int dotIndex = url.lastIndexOf(".");
                int lastSlashIndex = url.lastIndexOf(File.separator);
                if (dotIndex != -1 && lastSlashIndex < dotIndex) {
                    String pptUrl = url.substring(0, dotIndex) + "/index.html";
                    mWebView.loadUrl(pptUrl);
                    mTbsViewContainer.setVisibility(View.GONE);
                }
            } else {
                boolean isPdf = DocumentFileUtils.isPdfFile(url);
                if (isPdf){
                    openDocument(url);
                } else {
                    mWebView.loadUrl(url);
                    mTbsViewContainer.setVisibility(View.GONE);
                }
            }

        }
    }
}
