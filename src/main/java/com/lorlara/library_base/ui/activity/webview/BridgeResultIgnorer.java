/*
 * JS bridge callback whose onCallBack does nothing with the page's reply, letting a bridge handler
 * be invoked while its returned data is dropped.
 */
package com.lorlara.library_base.ui.activity.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 静默忽略Bridge JS 结果
 */
class BridgeResultIgnorer implements CallBackFunction {

    private final WebViewForPictureBookActivity activity;

    BridgeResultIgnorer(WebViewForPictureBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
    }
}
