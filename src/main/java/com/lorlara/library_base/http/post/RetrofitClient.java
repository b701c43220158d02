/*
 * Builds one shared Retrofit instance and hands out ApiService proxies from it. It sits over an
 * OkHttp client with 30-second timeouts, the header and timing interceptors, and Gson conversion.
 * The single client is created when SingletonHolder is first used through companion.getInstance(),
 * and its constructor stores the Retrofit in a static field that getApiService reads.
 */
package com.lorlara.library_base.http.post;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.lorlara.library_base.utils.LanguageUtils;
import com.lorlara.library_base.utils.SslUtils;

public final class RetrofitClient {

    private static final class SingletonHolder {
        public static final RetrofitClient.SingletonHolder INSTANCE = new RetrofitClient.SingletonHolder();
        /**
         * Created once, when the holder class is initialized on the first getInstance call.
         */
        private static final RetrofitClient client = new RetrofitClient();

        public final RetrofitClient getInstance() {
            return client;
        }
    }


    private static Retrofit retrofit;

    /*** 静态部分 */
    public static final RetrofitClient.Companion companion = new RetrofitClient.Companion(null);

    public RetrofitClient() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient okHttpClient = this.buildClient();
        retrofitBuilder.client(okHttpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new Gson()));// 使用 Gson 解析返回的 json
        // Every ApiService call passes a full URL, so this base address only meets Retrofit's
        // requirement for a base URL at build time.
        retrofitBuilder.baseUrl("http://www.baidu.com");// baseurl
        Retrofit built = retrofitBuilder.build();
        // The field is static, so each new RetrofitClient replaces the Retrofit that all instances
        // use.
        RetrofitClient.retrofit = built;
    }

    private final OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);//超时 30 秒
        builder.readTimeout(30L, TimeUnit.SECONDS);//超时 30 秒
        builder.addInterceptor(new CommonHeaderInterceptor());// 请求头统一注入
        builder.addInterceptor(new TimingInterceptor());
        //非正式环境使用自定义的证书与域名校验
        if (!LanguageUtils.isOfficialEnv()) {
            SSLSocketFactory sslFactory = SslUtils.createSSLSocketFactory();
            builder.sslSocketFactory(sslFactory, new SslUtils.TrustManagerImpl());
            builder.hostnameVerifier(new SslUtils.HostnameVerifierImpl());
        }
        return builder.build();
    }

    public final ApiService getApiService() {
        // A new proxy is created on each call, while the Retrofit instance behind it is shared.
        Object service = retrofit.create(ApiService.class);
        return (ApiService) service;
    }

    public static final class Companion {

        public final RetrofitClient getInstance() {
            return RetrofitClient.SingletonHolder.INSTANCE.getInstance();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
