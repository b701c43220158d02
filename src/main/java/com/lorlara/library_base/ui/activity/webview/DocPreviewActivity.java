package com.lorlara.library_base.ui.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlara.library_base.R;
import com.lorlara.library_base.base.BaseActivity;
import com.lorlara.library_base.bean.DocPreviewBean;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;

import java.io.File;

/**
 * Shows a document (a web address or a file on the device) in a page, with its name as the
 * title; a local path without a name is titled with the file name.
 */
public class DocPreviewActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_DOC_URL";
    private static final String EXTRA_NAME = "EXTRA_DOC_NAME";

    public static void start(Context context, String url, String name) {
        Intent intent = new Intent(context, DocPreviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_NAME, name);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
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
        WebView webView = findViewById(R.id.webView);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_NAME));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean remote = url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:");
        webView.loadUrl(remote ? url : Uri.fromFile(new File(url)).toString());
    }
}
