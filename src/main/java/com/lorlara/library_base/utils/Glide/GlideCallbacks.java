package com.lorlara.library_base.utils.Glide;

import j.e0;
import j.g0;
import j.h0;
import j.z;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GlideCallbacks implements z {

    /**
     * One listener per url. Adding again for the same url replaces the previous listener, and an
     * entry stays until removeListener is called.
     */
    static final Map<String, ProgressListener> listeners = new HashMap<String, ProgressListener>();

    public static void addListener(String url, ProgressListener listener) {
        listeners.put(url, listener);
    }

    public static void removeListener(String url) {
        listeners.remove(url);
    }

    @Override
    public g0 intercept(z.a chain) throws IOException {
        e0 request = chain.request();
        g0 response = chain.a(request);
        // This string is the lookup key, so it must equal the url passed to addListener exactly.
        String url = request.k().toString();
        h0 body = response.a();
        g0.a builder = response.N();
        builder.b(new ProgressResponseBody(url, body));
        return builder.c();
    }
}
