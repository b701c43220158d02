// Stand-in for PictureSelector's camera2 helpers (missing from the served pictureselector v2.7.3-rc10): where photos go and the preview size cap.
package com.luck.picture.lib.camera2;

import android.os.Environment;

import java.io.File;

public final class Camera2Config {
    public static String PATH_SAVE_PIC = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
    /** Largest preview height (px) picked by Camera2Util.getMinPreSize. */
    public static int PREVIEW_MAX_HEIGHT = 1000;

    private Camera2Config() {
    }
}
