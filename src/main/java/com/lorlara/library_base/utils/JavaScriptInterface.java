package com.lorlara.library_base.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.lorlara.library_base.ui.activity.image.WatchBigImageActivity;

/**
 * Bridge of the note pages ("AndroidInterface"): a tapped picture opens full screen.
 */
public class JavaScriptInterface {

    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Only annotated methods can be called from page script; the url is passed on as given.
     */
    @JavascriptInterface
    public void openImage(String url) {
        WatchBigImageActivity.start(context, url);
    }
}
