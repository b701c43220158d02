/*
 * Sets up process-wide state for the app: library and router init, a configured EasyHttp client,
 * an optional pinned-certificate TLS check, a lazily built video cache proxy and a count of
 * started activities. onCreate runs initLibraries, initRouter, initEasyHttp and the privacy-gated
 * SDK start in that order, then registers the instance as its own activity lifecycle callback.
 * When pinning is enabled, the custom X509TrustManager checks the server leaf and calls
 * verifyChain. It then compares each self-signed certificate's digest against lines read from the
 * HashCode.txt asset, and finally matches the leaf subject name with validate. The static counter
 * and the wasInBackground flag are shared by onActivityStarted and onActivityStopped, which also
 * keep FeatureFlags.crashReportEnabled in step.
 */
package com.lorlara.library_base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.api.log.HttpLogInterceptor;
import com.lorlara.library_base.config.FeatureFlags;
import com.lorlara.library_base.config.ThirdPartyKeys;
import com.lorlara.library_base.api.AppConfig;
import com.lorlara.library_base.api.interceptor.ResultCodeInterceptor;
import com.lorlara.library_base.ui.widget.refreshlayout.CustomRefreshHeader;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.library_base.utils.AppContextUtils;
import com.lorlara.library_base.utils.FileProviderRegistrar;
import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.LibraryInitUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.commonsdk.UMConfigure;
import com.zhouyou.http.EasyHttp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public abstract class BaseApplication extends Application
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Callback fired by onActivityStarted when the app comes back from a state with no started
     * activities; it does not fire on the first launch.
     */
    public interface ForegroundListener {
        void onForeground();
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Registered in a static initializer, so every SmartRefreshLayout created
                // afterwards gets a CustomRefreshHeader with a 500 ms rebound unless it sets its
                // own header.
                layout.setReboundDuration(500);
                return new CustomRefreshHeader(context);
            }
        });
    }

    /**
     * Number of activities between onStart and onStop; isAppInForeground reports true while it is
     * above zero.
     */
    private static int activityStartCount = 0;
    /**
     * Set only when the count drops to zero, so the first start after launch does not count as a
     * return to the foreground.
     */
    private boolean wasInBackground = false;
    private ForegroundListener foregroundListener;
    /**
     * Builds a fresh trust manager on each call; the server check throws CertificateException at
     * the first failed step, which ends the handshake.
     */
    private X509TrustManager createTrustManager() {
        X509TrustManager trustManager = new X509TrustManager() {

            //客户端到服务器的认证
            @Override
            public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
            }

            //服务器到客户端的认证
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void checkServerTrusted(java.security.cert.X509Certificate[] certificates, String authType) throws CertificateException {
                // Only the first certificate, the server's own, is checked for a non-empty subject
                // and issuer and a public key; an empty certificates array throws
                // ArrayIndexOutOfBoundsException here.
                LogUtils.e("服务端传递的证书"+certificates[0].getSubjectDN().getName());
                if (certificates[0].getSubjectDN()==null||certificates[0].getSubjectDN().getName().equals("")){
                    LogUtils.e("getSubjectDN为空"+certificates[0].getSubjectDN().getName());
                    throw new CertificateException("证书验证失败");
                }
                if (certificates[0].getIssuerDN()==null||certificates[0].getIssuerDN().getName().equals("") ){
                    LogUtils.e("getIssuerDN为空"+certificates[0].getIssuerDN().getName());
                    throw new CertificateException("证书验证失败");
                }
                if (certificates[0].getPublicKey()==null){
                    LogUtils.e("getPublicKey为空");
                    throw new CertificateException("证书验证失败");
                }
                //校验证书链中每个证书的签名与有效期
                verifyChain(certificates);
                //判断是否存在根证书
                boolean rootCertFound = false;
                // Every self-signed certificate in the chain must have its digest in the asset
                // list, so one match is not enough if several are self-signed.
                for (int i = 0; i < certificates.length; i++) {

                    //获取自签名证书，判断是否存在根证书，判断自签名证书的hashcode与assets中的是否一致
                    if (certificates[i].getSubjectDN().equals(certificates[i].getIssuerDN())) {
                        try {

                            LogUtils.e("存在根证书" + getCertificateSHA256Fingerprint(certificates[i]));
                            // 设置根证书找到的标志
                            rootCertFound = true;

                            // 读取assets中预置的根证书指纹名单
                            List<String> list = readAssetLines("HashCode.txt");

                            LogUtils.e("list列表" + GsonUtils.toJson(list));

                            // If HashCode.txt is missing, readAssetLines returns an empty list,
                            // contains is false and the check fails.
                            if (!list.contains(getCertificateSHA256Fingerprint(certificates[i]))) {
                                LogUtils.e("HashCode值不存在预定的名单");
                                throw new CertificateException("证书验证失败");
                            }
                        } catch (Exception e) {
                            // Only CertificateException is rethrown; any other exception, such as
                            // one from the digest, is printed and the loop goes on with
                            // rootCertFound already true.
                            e.printStackTrace();
                            if (e instanceof CertificateException) {
                                LogUtils.e("捕获的异常");
                                throw new CertificateException("证书验证失败");
                            }
                        }
                    }
                }
                //假如根证书不存在我们需要主动抛出异常
                if (!rootCertFound) {
                    // Reached when no certificate has equal subject and issuer, for example a
                    // chain sent without its root.
                    LogUtils.e("没有找到根证书");
                    throw new CertificateException("证书验证失败");
                }
                //校验证书使用机构是否在规定内
                String subjectName = certificates[0].getSubjectDN().getName();
                // validate tests the whole distinguished-name string of the leaf, not a bare host
                // name.
                if (!validate(subjectName))
                {
                    LogUtils.e("校验证书使用机构+appvendor.example");
                    throw new CertificateException("证书验证失败");
                }
            }

            @Override
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[]{};
            }
        };
        return trustManager;
    }

    /**
     * Walks the chain leaf first: for [leaf, intermediate, root] the leaf is verified with the
     * intermediate's key, the intermediate with the root's key and the root with its own key.
     * Self-signed certificates skip the validity-date check, and a last certificate that is not
     * self-signed gets no signature check. Any GeneralSecurityException, including expiry or a bad
     * signature, is rethrown as CertificateException with the cause kept.
     */
    private static void verifyChain(X509Certificate[] chain) throws CertificateException {
        try {
            for (int i = 0; i < chain.length; i++) {
                boolean selfSigned = chain[i].getSubjectDN().equals(chain[i].getIssuerDN());
                if (!selfSigned) {
                    chain[i].checkValidity();
                }
                if (i + 1 < chain.length) {
                    chain[i].verify(chain[i + 1].getPublicKey());
                } else if (selfSigned) {
                    chain[i].verify(chain[i].getPublicKey());
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException("证书验证失败", e);
        }
    }

    /**
     * ARouter is initialised only when LanguageUtils.isRouterDisabled returns false; its log and
     * debug modes are turned on only in debuggable builds.
     */
    private void initRouter() {
        if (!LanguageUtils.isRouterDisabled()) {
            ARouter.init(this);
            if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
                ARouter.openLog();
                ARouter.openDebug();
            }
        }
    }

    /**
     * Utils.init runs first so the utilcode helpers used afterwards have the application; LogUtils
     * output is switched on only for debuggable builds.
     */
    private void initLibraries() {
        Utils.init(this);
        ToastUtils utils = ToastUtils.getDefaultMaker();
        utils.setMode("dark");
        utils.setGravity(Gravity.CENTER, 0, 0);
        LibraryInitUtils.init(this);
        // mp3Recorder
        com.czt.mp3recorder.MP3RecorderConfig.init(this, false);
        LogUtils.getConfig().setLogSwitch(com.blankj.utilcode.util.AppUtils.isAppDebug());
        AppContextUtils.init(getApplicationContext());
    }

    /**
     * Returns trimmed, non-blank lines in file order; an IOException, including a missing asset,
     * is printed and yields only the lines read before it, often none.
     */
    private List<String> readAssetLines(String fileName) {
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getAssets().open(fileName)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // 过滤空字符串
                if (line != null && !line.trim().isEmpty()) {
                    list.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Hashes the full DER encoding from getEncoded, not the key alone, and writes each byte as two
     * lowercase hex digits. The mask maps a signed byte to 0..255, so -1 becomes 255 and "ff",
     * while 10 gives "a", padded to "0a". A SHA-256 digest is 32 bytes, so the result is always 64
     * characters.
     */
    public static String getCertificateSHA256Fingerprint(X509Certificate cert) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] publicKey = cert.getEncoded();
        byte[] digest = md.digest(publicKey);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int hex = digest[i] & 0xff;
            String hexString = Integer.toHexString(hex);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    private HttpProxyCacheServer proxyServer;

    /**
     * Builds the proxy on the first call and returns the same instance afterwards; the cast needs
     * the application to be a BaseApplication subclass, or it throws ClassCastException.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        HttpProxyCacheServer proxy = app.proxyServer;
        if(proxy == null){
            proxy = app.proxyServer = app.buildProxyServer();
        }
        return proxy;
    }

    private  HttpProxyCacheServer buildProxyServer(){
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // 512 * 1024 * 1024 = 536870912 bytes, a 512 MiB cap; the product still fits in an int.
        builder.maxCacheSize(512 * 1024 * 1024);
        return builder.build();
    }

    /**
     * Called only from startThirdSdkInitService, after the privacy flag has been checked.
     */
    private void preInitUmeng() {
        UMConfigure.preInit(this, ThirdPartyKeys.umengAppKey, AnalyticsUtils.getChannel());
        FileProviderRegistrar.installProviders(this);
    }

    public static boolean isAppInForeground() { return activityStartCount > 0; }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes from secondary
        // dex files can load during startup.
        MultiDex.install(this);
        FileProviderRegistrar.init();
    }

    /**
     * Read, write and connect timeouts are 60000 ms each, and the disk cache cap of 52428800 bytes
     * is 50 MiB.
     */
    public void initEasyHttp() {
        EasyHttp.init(this);
        EasyHttp easyHttp = EasyHttp.getInstance();
        easyHttp.debug("rxeasyhttp", com.blankj.utilcode.util.AppUtils.isAppDebug());
        easyHttp.setReadTimeOut(60000L);
        easyHttp.setWriteTimeOut(60000L);
        easyHttp.setConnectTimeout(60000L);
        easyHttp.setRetryCount(3);
        easyHttp.setRetryDelay(500);
        easyHttp.setRetryIncreaseDelay(500);
        easyHttp.setBaseUrl(AppConfig.vschoolBaseUrl);
        easyHttp.setCacheDiskConverter(new com.zhouyou.http.cache.converter.GsonDiskConverter());
        easyHttp.setCacheMaxSize(52428800L);
        easyHttp.setCacheVersion(1);
        easyHttp.addNetworkInterceptor(new HttpLogInterceptor(true));
        easyHttp.addInterceptor(new ResultCodeInterceptor());
        easyHttp.addCommonParams(AppConfig.getCommonParams());
        // With pinning disabled, setCertificates is called with no arguments; with it enabled, the
        // TLS context and the client both use instances from createTrustManager.
        if (!LanguageUtils.isSslPinningEnabled()) {
            easyHttp.setCertificates();
        } else {
            // 使用自定义的证书校验
            try {
                SSLContext instance = SSLContext.getInstance("TLS");
                instance.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
                // createTrustManager is called a second time here, so the client gets a separate
                // instance with the same checks as the one inside the SSLContext.
                easyHttp.setSslSocketFactory(instance.getSocketFactory(), createTrustManager());
            } catch (Exception e) {
                // On failure the exception is only logged and setSslSocketFactory is never
                // reached.
                LogUtils.e("KeyManagementException");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (count 1), B starts (2), A stops (1), B stops (0, wasInBackground
        // true); when A starts again the count is 0 and the flag is set, so onForeground fires
        // before the count becomes 1.
        if (activityStartCount == 0 && wasInBackground) {
            if (foregroundListener != null) {
                foregroundListener.onForeground();
            }
        }
        activityStartCount++;
        wasInBackground = false;
        // crashReportEnabled is true only while no activity is started; right after this increment
        // it is always false.
        FeatureFlags.crashReportEnabled = !isAppInForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Relies on every stop following a matching start; the count is not clamped at zero.
        activityStartCount--;
        if (activityStartCount == 0) {
            wasInBackground = true;
        }
        FeatureFlags.crashReportEnabled = !isAppInForeground();
    }

    @Override
    public void onCreate() {
        // initLibraries runs first so Utils has the application before the later steps call
        // AppUtils.isAppDebug.
        super.onCreate();
        initLibraries();
        initRouter();
        initEasyHttp();
        startThirdSdkInitService();
        registerActivityLifecycleCallbacks(this);
        // No activity has started yet, so the count is 0 and crash reporting starts enabled.
        FeatureFlags.crashReportEnabled = !isAppInForeground();
    }

    public void setForegroundListener(ForegroundListener foregroundListener) {
        this.foregroundListener = foregroundListener;
    }

    /**
     * Does nothing unless the stored PRIVACY_PROTOCOL_IS_AGREE flag is true; a missing key reads
     * as false.
     */
    public void startThirdSdkInitService() {
        if (SPUtils.getInstance().getBoolean("PRIVACY_PROTOCOL_IS_AGREE",false)){
            preInitUmeng();
            startService(new Intent(this, InitializeSdkService.class));
        }
    }

    public boolean validate(String subjectName) {
        // Matches the whole string: "appvendor.example" and "CN=api.appvendor.example" pass, since
        // the optional group takes any prefix ending in a dot, while "evilappvendor.example" and
        // "api.appvendor.example.net" fail.
        Pattern pattern = Pattern.compile("^(.*\\.)?appvendor\\.example$");
        Matcher matcher = pattern.matcher(subjectName);
        return matcher.matches();
    }
}
