package com.lorlara.library_base.ui.activity.webview;

import com.blankj.utilcode.util.LogUtils;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Bridge callback that prefixes the returned data with "data:" and hands it to LogUtils.e.
 */
class WebViewLogCallback implements CallBackFunction {
    private final WebViewForPictureBookActivity activity;

    WebViewLogCallback(WebViewForPictureBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(String data) {
        LogUtils.e("data:" + data);
    }
}
