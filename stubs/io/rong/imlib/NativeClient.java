// Stand-in for the RongCloud IM SDK (not served): the client's process-wide state (context, app key, signed-in user)
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;

import java.io.File;

public class NativeClient {

    /** May replace or drop a media message before its upload; there is no IPC process here, so none is set. */
    public interface MessageInterceptor {
        Message onUploadMediaMessage(Message message);
    }

    private static final NativeClient INSTANCE = new NativeClient();
    private static Context context;

    String appKey;
    volatile String token;
    volatile String userId;

    public static NativeClient getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return context;
    }

    static void setApplicationContext(Context appContext) {
        context = appContext;
    }

    public static File cacheDir() {
        return context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public boolean hasIPCMessageInterceptor() {
        return false;
    }

    public MessageInterceptor getMessageInterceptor() {
        return null;
    }
}
