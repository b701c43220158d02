/*
 * Static helpers that build an ARouter postcard for a path, add optional flags, a Bundle or one
 * string extra, and navigate without passing a context.
 */
package com.lorlara.library_base.router;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class Router {

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigateWithFlags(String path, int flags) {
        ARouter.getInstance().build(path).withFlags(flags).navigation();
    }

    public static void navigateWithBundle(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * Bundle extras are applied before flags, and both go on the same postcard.
     */
    public static void navigateWithBundleAndFlags(String path, Bundle bundle, int flags) {
        ARouter.getInstance().build(path).with(bundle).withFlags(flags).navigation();
    }

    public static void navigateWithString(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation();
    }

}
