/*
 * A minimal in-app browser for agreement and policy pages. start passes the address in the intent.
 * initView2 hides the share button and the error view, and installs a WebViewClient that shows the
 * error view only when the main page fails. It also installs a WebChromeClient that drives the
 * progress bar and the title, then loads the address. Back walks the page history before leaving,
 * and onDestroy destroys the WebView.
 */
package com.lorlara.library_base.ui.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlara.library_base.R;
import com.lorlara.library_base.base.BaseActivity;

/**
 * Plain web page for the agreements and policies, usable before login: the page title in the
 * bar, a progress line while loading, back through the page history, close, and an error view
 * when the page fails. There is nothing to share.
 */
public class PolicyWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_URL";

    WebView mWebView;
    ProgressBar mProgressBar;
    ImageView mBtnReturn;
    ImageView mBtnClose;
    TextView mTvTitle;
    LinearLayout mLnErrorView;
    ImageView mBtnShare;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PolicyWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView2() {
        mBtnShare.setVisibility(View.GONE);
        mLnErrorView.setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new load hides the error view, so a retry or a link away from a failed page
                // clears it.
                mLnErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are ignored, and only a
                // failed main document shows the error view.
                if (request.isForMainFrame()) {
                    mLnErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next load reports progress below
                // 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles that are empty or begin with "http", as a bare address does, are skipped,
                // and the previous title stays in the bar.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    mTvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An empty address leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // The return button follows the same history rules as the back key, while close leaves at
        // once.
        if (id == R.id.btn_return) {
            onBackPressed();
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Destroying the WebView frees its resources before the activity goes.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
