// Stand-in for the TBS file reader (not served by Maven Central): the document renderer is a native engine that is not available here; it reports a failed init and opens no file type, so callers use their external-app path.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    /** Callback action for the result of engine initialisation (args 0 = success). */
    private static final int ACTION_INIT = 7002;
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
    }

    public static boolean isEngineLoaded() {
        return false;
    }

    /**
     * Answers at once on the caller's thread; the real engine reports later.
     */
    public static void initEngineAsync(Context context, ITbsReaderCallback callback) {
        if (callback != null) {
            callback.onCallBackAction(ACTION_INIT, -1, null);
        }
    }

    public static boolean canOpenFileExt(String ext) {
        return false;
    }

    /** @return 0 when the file opened; this stand-in cannot render and returns -1 */
    public int openFileReader(Context context, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        return -1;
    }

    public void onSizeChanged(int width, int height) {
    }

    public void closeFileReader() {
    }
}
