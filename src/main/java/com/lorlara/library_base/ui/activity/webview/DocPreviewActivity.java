/*
 * Shows a document by handing it to another app. start packs the address and title into the
 * intent. initView2 sets the title and sorts the address into a local file, a cached download or a
 * new download. openWithViewer builds a FileProvider content URI and launches ACTION_VIEW.
 * Downloads are kept by name under the doc cache folder, so opening the same name again reuses the
 * file.
 */
package com.lorlara.library_base.ui.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.config.FileProviderConfig;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.download.DownloadListener2;
import com.lorlara.library_common.download.DownloadTask;

import java.io.File;
import java.net.URLConnection;

/**
 * Opens a document (a web address or a file on the device) in a viewer app, with its name as the
 * title; a web address is first downloaded, under its name, unless it is already on the phone, as
 * the course centre does with its documents. A local path without a name is titled with the file name.
 */
public class DocPreviewActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_DOC_URL";
    private static final String EXTRA_NAME = "EXTRA_DOC_NAME";

    public static void start(Context context, String url, String name) {
        Intent intent = new Intent(context, DocPreviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, name);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
        // The title defaults to the last path segment, so "/sdcard/a/plan.docx" gives "plan.docx";
        // a null path gives a null title.
        start(context, path, path == null ? null : new File(path).getName());
    }

    public static void start(Context context, DocPreviewBean bean) {
        start(context, bean.getFileUrl(), bean.getFileName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_preview;
    }

    @Override
    protected void initView2() {
        CommonToolbar toolbar = findViewById(R.id.rl_toolbar);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        toolbar.setTitle(name);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            openWithViewer(new File(url.startsWith("file:") ? Uri.parse(url).getPath() : url));
            return;
        }
        String localPath = StoragePaths.cacheFileDir + "/doc/" + (TextUtils.isEmpty(name) ? FileUtils.getFileName(url) : name);
        if (FileUtils.isFileExists(localPath)) {
            openWithViewer(new File(localPath));
            return;
        }
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.setPath(localPath);
        builder.setUrl(url);
        builder.setListener(new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure only a toast is shown, and the page stays open.
                ToastUtils.showShort("下载失败");
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes, long percent) {
            }

            @Override
            public void onComplete() {
                openWithViewer(new File(localPath));
            }
        });
        builder.build().createTask().start();
    }

    /** Hands the file to a viewer app for its type, then leaves. */
    private void openWithViewer(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // getUriForFile throws when the file lies outside the provider's configured paths, and
            // startActivity throws when no app handles the type; both cases end in the toast
            // below.
            intent.setDataAndType(FileProvider.getUriForFile(this, FileProviderConfig.AUTHORITY, file), type == null ? "*/*" : type);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("手机上需要安装可以打开该文件的软件");
        }
        // The page closes after both a successful launch and a failure.
        finish();
    }
}
