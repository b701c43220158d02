/*
 * Shows one course resource inside a fragment, using either a bridge WebView or the TBS file
 * reader depending on the resource URL. loadResource is the entry point: after toCdnUrl, a
 * PPT-type URL is rewritten to an index.html page and loaded in the WebView, a PDF-type URL goes
 * to openDocument, and any other URL loads in the WebView as is. openDocument works out a cache
 * path under pdfDir, resets the reader, and then either opens the cached file or downloads it
 * first; the download's completion calls openWithTbsReader, which hands the file to an external
 * app when the reader rejects the extension. The fields localPath, fileName, fileUrl and
 * downloadId carry state between these steps, so openDocument must set them before the download or
 * the reader runs. onPause closes the reader, and onDestroy releases the WebView and deletes the
 * cached documents.
 */
package com.lorlara.module_coursecenter.ui.fragment;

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
import com.lorlara.module_coursecenter.R;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.io.File;

/**
 * 课程资源加载 (pdf pptx)
 */
public class CourseResourceLoadFragment extends BaseFragment {

    @BindView(R.id.webView)
    BridgeWebView mWebView;

    @BindView(R.id.tbs_container)
    FrameLayout mTbsViewContainer;

    @BindView(R.id.progressbar_file_percent)
    ProgressBar mFilePercentProgressbar;

    /**
     * Cache directory for downloaded documents; openDocument appends the file name to it, and
     * resetReaderState(true) empties it when the fragment is destroyed.
     */
    private String pdfDir = StoragePaths.cacheFileDir + "/pdf/";
    private String fileUrl;
    private String localPath;
    private String fileName;
    /**
     * Id of the running download, or -1 when there is none; cancelDownload acts only when it is
     * not -1, and the download's onComplete sets it back to -1.
     */
    private int downloadId = -1;
    /**
     * Rebuilt by initReaderCallback each time openDocument calls resetReaderState(false), then
     * passed to openFileReader.
     */
    private ITbsReaderCallback readerCallback;

    /**
     * Scratch directory passed to the TBS reader as tempPath; openWithTbsReader creates it if it
     * is missing.
     */
    private String tempDir = Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp";

    /**
     * Pauses the tracked download through FileDownloader. The id itself is left as it is.
     */
    private void cancelDownload() {
        if (downloadId != -1) {
            FileDownloader.getImpl().pause(downloadId);
        }
    }

    /**
     * Chrome client that sends page console output to the error log and reports file chooser
     * requests as handled; every other override only calls super.
     */
    private class ReaderChromeClient extends WebChromeClient {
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
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.e("CourseResourceLoadFragment", consoleMessage.message().toString());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Returning true tells the WebView the chooser is handled, but filePathCallback is never
         * invoked, so no file reaches the page.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 不处理文件选择
            return true;
        }

    }

    /**
     * Creates a fresh callback that logs every reader action with its arguments and result; for
     * action type 7000 it reads typeId from a Bundle argument.
     */
    private void initReaderCallback() {
        readerCallback = new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                LogUtils.e("CourseResourceLoadFragment", "actionType=" + actionType + "，args=" + args + "，result=" + result);
                if (7000 == actionType) {
                    if (args instanceof Bundle) {
                        Bundle bundle = (Bundle) args;
                        int typeId = bundle.getInt("typeId");
                    }
                }
            }
        };
    }

    /**
     * localPath and fileName both come from the last path segment of the URL. For example,
     * .../a/b/notes.pdf gives notes.pdf and localPath pdfDir + "notes.pdf", so two URLs that end
     * in the same file name map to the same cached file.
     */
    private void openDocument(String url) {
        mTbsViewContainer.setVisibility(View.VISIBLE);
        String fileFullName = FileUtils.getFileName(url);
        localPath = pdfDir + fileFullName;
        fileName = FileUtils.getFileName(url);
        fileUrl = url;
        // Clears any document already shown and pauses a running download before the new document
        // is handled; it also rebuilds readerCallback.
        resetReaderState(false);
        LogUtils.e("dasdasdas", localPath + "------" + fileUrl);
        // The file's existence acts as a cache check: opening the same name a second time skips
        // the download.
        boolean fileResult = FileUtils.isFileExists(localPath);

        if (fileResult) {
            // 文件已经存在
            openWithTbsReader();
        } else {
            // 本地文件不存在，下载文件
            downloadFile();
        }
    }

    /**
     * Builds the reader arguments from localPath, the extension of fileName and tempDir, so
     * openDocument or the download's completion must have set those fields first.
     */
    private void openWithTbsReader() {
        File tempFile = new File(tempDir);
        if (!tempFile.exists()) {
            LogUtils.e("CourseResourceLoadFragment", "准备创建/TbsReaderTemp！！");
            // mkdir creates only the last directory level. A failure is only logged, and the
            // reader is still given tempDir.
            if (!tempFile.mkdir()) {
                LogUtils.e("CourseResourceLoadFragment", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        final Bundle bundle = new Bundle();
        //传递文件路径 地址需要是本地地址，因此需要提前下载
        bundle.putString("filePath", localPath);
        //设置文件后缀类型
        bundle.putString("fileExt", getFileExtension(fileName));
        //设置临时文件目录
        bundle.putString("tempPath", tempDir);
        // The extension without its dot, e.g. "pdf", decides between embedding the reader and
        // handing the file to another app.
        boolean isSupports = TbsFileInterfaceImpl.canOpenFileExt(getFileExtension(fileName));
        LogUtils.e("CourseResourceLoadFragment", "查看文档---" + isSupports + "----地址：" + localPath);
        if (isSupports) {
            // Posting to the container runs the open after a layout pass, so getHeight gives the
            // measured height rather than 0 for a container that has just been made visible.
            mTbsViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    //显示文档，mTbsViewContainer是承载文档的视图
                    bundle.putInt("set_content_view_height", mTbsViewContainer.getHeight());
                    TbsFileInterfaceImpl.getInstance()
                            .openFileReader(mContext, bundle, readerCallback, mTbsViewContainer);
                }

            });
        } else {
            openWithExternalApp(new File(localPath));
        }
    }

    /**
     * Downloads fileUrl to localPath. The listener shows a progress bar, updates it as a
     * percentage, shows a toast on error, and on completion hides the bar and opens the file. Each
     * callback checks the bar for null because the views may already be unbound by then.
     */
    private void downloadFile() {

        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(localPath);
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
                    public void onProgress(int progress, int total, long speed) {

                        // A total of 0 skips the update, which avoids a division by zero; for
                        // example, progress 512 of total 2048 gives 0.25 * 100 = 25.
                        if (total != 0) {
                            if (mFilePercentProgressbar != null)
                                mFilePercentProgressbar.setProgress((int) ((float) progress / total * 100));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Marks that no download is active, so a later cancelDownload does not
                        // pause a finished task.
                        downloadId = -1;

                        if (mFilePercentProgressbar != null) {
                            mFilePercentProgressbar.setVisibility(View.INVISIBLE);
                        }

                        openWithTbsReader();
                    }
                });
        DownloadTask task = builder.build();
        // The id returned by start() is kept so that cancelDownload can pause this task.
        downloadId = task.createTask().start();
    }

    /**
     * Returns the text after the last dot, or "" for an empty name or a name with no dot; for
     * example, "slides.v2.pdf" gives "pdf" and "notes." gives "".
     */
    private String getFileExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtils.e("CourseResourceLoadFragment", "paramString---->null");
            return "";
        }
        LogUtils.e("CourseResourceLoadFragment", "paramString:" + name);
        int i = name.lastIndexOf('.');
        if (i <= -1) {
            LogUtils.e("CourseResourceLoadFragment", "i <= -1");
            return "";
        }
        name = name.substring(i + 1);
        LogUtils.e("CourseResourceLoadFragment", "paramString.substring(i + 1)------>" + name);
        return name;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coursecenter_fragment_course_resource_load;
    }

    @Override
    protected void initViews() {
        initWebSettings();
    }

    /**
     * Configures the WebView and attaches both clients. It is called from initViews, so it needs
     * the bound mWebView and an attached activity for getActivity().
     */
    private void initWebSettings() {
        WebSettings nWebSettings = mWebView.getSettings();
        String userAgent = nWebSettings.getUserAgentString();
        nWebSettings.setJavaScriptEnabled(true);
        //将图片调整到适合webView的大小
        nWebSettings.setLoadWithOverviewMode(true);
        //设置是否开启应用缓存
        nWebSettings.setAppCacheEnabled(true);
        nWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        nWebSettings.setSupportZoom(true);
        nWebSettings.setDomStorageEnabled(true);
        //开启file协议
        nWebSettings.setAllowFileAccess(true);
        //Cache缓存模式
        nWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置应用缓存的路径
        nWebSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        // A wide viewport combined with overview mode lays a page out at its declared width and
        // then zooms out to fit the screen.
        nWebSettings.setUseWideViewPort(true);
        // Mixed content mode exists only from Lollipop onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may load http images and media, but not http scripts.
            nWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new ReaderChromeClient());
        // The bridge client wraps mWebView, so the bridge's own URL handling still runs through
        // the super calls.
        mWebView.setWebViewClient(new ReaderWebViewClient(mWebView));
        mWebView.setVerticalScrollBarEnabled(true);


    }

    /**
     * The WebView is released first. resetReaderState(true) then closes the reader, pauses any
     * download and deletes everything cached in pdfDir, so cached documents do not outlive the
     * fragment.
     */
    @Override
    public void onDestroy() {
        releaseWebView();
        resetReaderState(true);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one; onResume resumes them.
            mWebView.pauseTimers();
            mWebView.onPause();
        }
        //文件阅读时页面跳转，销毁页面
        TbsFileInterfaceImpl.getInstance().closeFileReader();
    }

    /**
     * Mirrors onPause for the WebView only; the reader closed in onPause is not reopened here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }

    /**
     * Shared cleanup that clears the container, closes the reader and pauses the download. true
     * additionally deletes the cached files (used on destroy); false rebuilds readerCallback (used
     * for a new document).
     */
    private void resetReaderState(boolean clearCache) {
        clearReaderContainer();
        cancelDownload();
        if (clearCache) {
            FileUtils.deleteAllInDir(pdfDir);
        } else {
            initReaderCallback();
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it, then sets the field to null so
     * that the null checks in onPause, onResume and loadResource skip it afterwards.
     */
    private void releaseWebView() {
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

    private class ReaderWebViewClient extends BridgeWebViewClient {

        public ReaderWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {

                    showCallDialog(url);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError e) {
            super.onReceivedError(view, request, e);
            LogUtils.e("CourseResourceLoadFragment", "onReceivedError" + e.toString());
            boolean main = request.isForMainFrame();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String ulr) {
            super.onReceivedError(view, errorCode, description, ulr);
            LogUtils.e("CourseResourceLoadFragment", "onReceivedError" + description);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            }
        }

        /**
         * Cancelling the handler refuses the load on any certificate error.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
            LogUtils.e("CourseResourceLoadFragment", "onReceivedSslError");
        }

    }

    private void openWithExternalApp(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 7.0及以上
                uri = FileProvider.getUriForFile(getActivity(), FileProviderConfig.AUTHORITY, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                // 7.0以下
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "*/*");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
            ToastUtils.showShort("手机上需要安装可以打开PDF的软件");

        }
    }


    /**
     * When the container is unbound this does nothing, and the reader is not closed here either.
     */
    private void clearReaderContainer() {
        if (mTbsViewContainer != null) {
            mTbsViewContainer.removeAllViews();
            TbsFileInterfaceImpl.getInstance().closeFileReader();
        }
    }

    /**
     * The dialog shows the whole tel: URL after the prompt text. Confirming opens the dialer with
     * that URI; cancelling only dismisses the dialog.
     */
    void showCallDialog(String url) {
        final String phoneNumber = url;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("");
        builder.setMessage(getString(R.string.mine_call_phoneNum) + phoneNumber);
        builder.setPositiveButton(getString(R.string.sure_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(phoneNumber));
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

    /**
     * Acts only while the reader container is visible. When isFull is false it uses 120dp side
     * padding, a width of screen width minus 240dp minus 34dp, and the screen height; at a density
     * of 2 on a 1080 px wide screen that gives 1080 - 480 - 68 = 532 px. When isFull is true it
     * uses no padding, the full screen width and a height of 220dp.
     */
    public void adjustReaderSize(boolean isFull) {
        if (mTbsViewContainer != null && mTbsViewContainer.getVisibility() == View.VISIBLE) {
            int padding = isFull ? 0 : SizeUtils.dp2px(120.0F);
            mTbsViewContainer.setPadding(padding, 0, padding, 0);
            int width = ScreenUtils.getScreenWidth();
            if (!isFull) {
                width -= padding * 2;
                width -= SizeUtils.dp2px(34.0F);
            }
            int height = isFull ? SizeUtils.dp2px(220.0F) : ScreenUtils.getScreenHeight();

            TbsFileInterfaceImpl.getInstance().onSizeChanged(width, height);
        }

    }

    /**
     * Does nothing once releaseWebView has run.
     */
    public void loadResource(String mPDFUrl) {
        if (mWebView != null) {
            String pdfUrl = ImageUrlUtils.toCdnUrl(mPDFUrl);
            if (DocumentFileUtils.isPptFile(pdfUrl)) {
                // 文档
                int pos = pdfUrl.lastIndexOf('.');
                int sep = pdfUrl.lastIndexOf(File.separator);
                // Loads only when a dot exists and lies after the last separator; the extension is
                // replaced by "/index.html", so .../deck.pptx becomes .../deck/index.html.
                // Otherwise nothing is loaded.
                if (pos != -1) {
                    if (sep < pos) {
                        String url = pdfUrl.substring(0, pos);
                        url = url + "/index.html";
                        // 网页
                        mWebView.loadUrl(url);
                        mTbsViewContainer.setVisibility(View.GONE);
                    }
                }
            } else if (DocumentFileUtils.isPdfFile(pdfUrl)) {
                //pdf
                openDocument(pdfUrl);
            } else {
                // Any other resource loads in the WebView as is, and the reader container is
                // hidden.
                mWebView.loadUrl(pdfUrl);
                mTbsViewContainer.setVisibility(View.GONE);

            }
        }
    }
}
