/*
 * OkHttp interceptor that, when enabled, captures the request body as UTF-8 text before the call.
 * It records the URL, that text and the error through HttpLogManager whenever the response is not
 * successful or an IOException is thrown.
 */
package com.lorlara.library_base.api.log;

import com.lorlara.library_base.rongcloud.db.HttpLogManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Keeps a record (HttpLogManager) of each call that failed: its URL, request body and the error.
 * RemoteLogger later sends the records.
 */
public class HttpLogInterceptor implements Interceptor {

    private final boolean enabled;

    public HttpLogInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        try {
            Response response = chain.proceed(request);
            // isSuccessful covers codes 200 to 299, so a 404 with message "Not Found" is stored as
            // "404 Not Found".
            if (!response.isSuccessful()) {
                HttpLogManager.getInstance().addLog(request.url().toString(), body, response.code() + " " + response.message());
            }
            return response;
        } catch (IOException e) {
            HttpLogManager.getInstance().addLog(request.url().toString(), body, String.valueOf(e));
            // Rethrown so callers still see the failure after it is recorded.
            throw e;
        }
    }
}
