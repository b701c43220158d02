/*
 * Passes each request down the chain unchanged and returns its response as received.
 */
package com.lorlara.library_base.http.post;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TimingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        System.currentTimeMillis();
        // Network failures from proceed reach the caller as IOException.
        Response response = chain.proceed(originalRequest);
        return response;
    }
}
