/*
 * Shows a URL in a BridgeWebView with JavaScript enabled. The toolbar title is the given title, or
 * the page's own title when none was given. The share entry appears only when requested. Back
 * steps through the page history before leaving the screen.
 */
package com.lorlara.camp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorlara.camp.R;
import com.lorlara.camp.base.BaseActivity;

/**
 * A web page in the app, with the page's own title when none is given; showShare shows the
 * toolbar's share entry.
 */
public class WebviewActivity extends BaseActivity {
    /**
     * Kept as a field because onBackPressed needs it. It is set in onCreate, before any back press
     * can arrive.
     */
    private BridgeWebView webView;

    public static Intent newIntent(Context context, String title, String url, boolean showShare) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showShare", showShare);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        final TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        TextView tvMenu = findViewById(R.id.tv_toolbar_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null or missing title leaves the view empty, which lets onReceivedTitle fill it in
        // below.
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvMenu.setVisibility(getIntent().getBooleanExtra("showShare", false) ? View.VISIBLE : View.GONE);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Fills only an empty title, so a title from the Intent stays. For example, with
                // "Help" passed in, the page's own title is ignored.
                if (tvTitle.getText().length() == 0) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar arrow and the system back key land here, so each one first goes back a
        // page inside the WebView.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
