package com.lorlara.camp;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.lorlara.camp.api.Api;
import com.lorlara.camp.bean.Config;
import com.lorlara.camp.bean.User;
import com.lorlara.camp.bean.response.RemindStatus;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.inner.InnerAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The camp app: holds the signed-in user, the reminder counts, the server's config and the
 * WeChat and OSS clients for the screens.
 */
public class MyApplication extends Application {
    public static final String WX_APP_ID = "wx_camp";
    private static MyApplication instance;
    public static Context context;
    public static User user;
    public static RemindStatus remindStatus;
    public static Config appConfig;
    public static IWXAPI wxApi;
    public static String session;
    public static OSS oss;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        InnerAPI.context = this;
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        // avatars go to the camp server's object store, with the temporary keys the camp server hands out
        oss = new OSSClient(this, Api.baseUrl() + "oss", new OSSAuthCredentialsProvider(Api.baseUrl() + "oss/sts"));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static RefWatcher getRefWatcher(Context context) {
        return RefWatcher.DISABLED;
    }
}
