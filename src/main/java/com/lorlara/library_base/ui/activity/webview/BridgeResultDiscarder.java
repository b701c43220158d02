/*
 * JS bridge callback whose onCallBack discards whatever data the page returns, so a bridge handler
 * can be called without acting on its reply.
 */
package com.lorlara.library_base.ui.activity.webview;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 静默丢弃Bridge JS 结果
 */
class BridgeResultDiscarder implements CallBackFunction {

    private final WebViewForPictureBookActivity activity;


    BridgeResultDiscarder(WebViewForPictureBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
    }
}
