/*
 * Reports image download progress: this OkHttp interceptor swaps each response body for a
 * ProgressResponseBody tagged with the request URL, and that body looks up a ProgressListener
 * registered here under the same URL.
 */
package com.lorlara.library_base.utils.Glide;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GlideCallbacks implements Interceptor {

    /**
     * Keys must equal request.url().toString() exactly; each ProgressResponseBody reads this map
     * only once, when it is constructed.
     */
    static final Map<String, ProgressListener> listeners = new HashMap<String, ProgressListener>();

    public static void addListener(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = response.body();
        Response.Builder builder = response.newBuilder();
        builder.body(new ProgressResponseBody(url, body));
        return builder.build();
    }
}
