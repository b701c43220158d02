/*
 * Copies one bundled asset byte for byte to a filesystem path, replacing any existing file; an
 * IOException reaches the caller after both streams close.
 */
package com.lorlara.library_base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    public static void copyAssetToFile(Context context, String srcAssetPath, String dstPath) throws IOException {
        InputStream is = null;
        FileOutputStream os = null;
        try {
            AssetManager assetManager = context.getAssets();
            File file = new File(dstPath);
            // Deletes any old file and creates an empty one first.
            com.blankj.utilcode.util.FileUtils.createFileByDeleteOldFile(file);
            is = assetManager.open(srcAssetPath);
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[2048];
            while (true) {
                int readLen = is.read(buffer);
                // Only readLen bytes are written, so a final read of 300 bytes writes 300, not
                // 2048.
                if (readLen == -1) break;
                os.write(buffer, 0, readLen);
            }
        } finally {
            if (os != null) os.close();
            if (is != null) is.close();
        }
    }
}
