// Stand-in for RxEasyHttp (com.zhouyou.http), written for this app: global settings and the entry to requests (OkHttp + RxJava 3).
package com.zhouyou.http;

import android.app.Application;
import android.util.Log;

import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.CustomRequest;
import com.zhouyou.http.request.PostRequest;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    private static final String TAG = "EasyHttp";
    private static Application sContext;
    private static volatile EasyHttp instance;

    private String baseUrl;
    private long readTimeOut = 60000L;
    private long writeTimeOut = 60000L;
    private long connectTimeout = 60000L;
    private int retryCount = 3;
    private int retryDelay = 500;
    private int retryIncreaseDelay = 0;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private final HttpParams commonParams = new HttpParams();
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    /**
     * The disk converter, cache size and cache version are only stored here; no request reads
     * them, because this stub keeps no disk cache, unlike RxEasyHttp, which caches replies on disk
     * using these settings.
     */
    private IDiskConverter diskConverter;
    private long cacheMaxSize;
    private int cacheVersion;
    private String logTag = TAG;
    private boolean printException;
    private OkHttpClient okHttpClient;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    public static void init(Application app) {
        sContext = app;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static CustomRequest custom() {
        return new CustomRequest();
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        this.logTag = tag;
        this.printException = isPrintException;
        return this;
    }

    public EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return changed();
    }

    public EasyHttp setWriteTimeOut(long writeTimeout) {
        this.writeTimeOut = writeTimeout;
        return changed();
    }

    public EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return changed();
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public EasyHttp setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        this.diskConverter = converter;
        return this;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }

    public EasyHttp addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return changed();
    }

    public EasyHttp addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            networkInterceptors.add(interceptor);
        }
        return changed();
    }

    /** Adds (or replaces, by name) form fields sent with every request created from now on. */
    public EasyHttp addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    /** Trusts the given certificates; with none, the platform's own trust store stays in use. */
    public EasyHttp setCertificates(InputStream... certificates) {
        if (certificates == null || certificates.length == 0) {
            sslSocketFactory = null;
            trustManager = null;
            return changed();
        }
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int i = 0;
            for (InputStream in : certificates) {
                keyStore.setCertificateEntry("cert" + i++, cf.generateCertificate(in));
                in.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{tm}, null);
            return setSslSocketFactory(ctx.getSocketFactory(), tm);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad certificates", e);
        }
    }

    public EasyHttp setSslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
        this.sslSocketFactory = factory;
        this.trustManager = trustManager;
        return changed();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public int getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            for (Interceptor i : interceptors) {
                builder.addInterceptor(i);
            }
            for (Interceptor i : networkInterceptors) {
                builder.addNetworkInterceptor(i);
            }
            if (sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /** Logs a failed request when debug(tag, true) asked for it. */
    public void logError(Throwable e) {
        if (printException) {
            Log.e(logTag, "request failed", e);
        }
    }

    private synchronized EasyHttp changed() {
        okHttpClient = null;
        return this;
    }
}
