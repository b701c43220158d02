/*
 * Reacts to the picture-book no-Wi-Fi dialog: a retry calls the web view's surePlayVideo bridge
 * handler with "1" so the page plays its video, and cancel does nothing.
 */
package com.lorlara.library_base.ui.activity.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lorlara.library_base.ui.widget.dialog.PictureBookNoWifiDialog;

class NoWifiDialogListener implements PictureBookNoWifiDialog.NoWifiListener {

    private final WebViewForPictureBookActivity activity;

    NoWifiDialogListener(WebViewForPictureBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // 确认后通知网页播放视频
        activity.webView.callHandler("surePlayVideo", "1", new CallBackFunction() {
            // The page's reply is ignored.
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    @Override
    public void onCancel() {
    }
}
