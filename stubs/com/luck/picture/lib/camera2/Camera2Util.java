// Stand-in for PictureSelector's camera2 helpers (missing from the served pictureselector v2.7.3-rc10): preview size choice and save directory.
package com.luck.picture.lib.camera2;

import android.util.Size;

import java.io.File;

public final class Camera2Util {
    private Camera2Util() {
    }

    /**
     * The smallest supported size that still covers the surface (sensor sizes are landscape, so the
     * surface's long side is compared with the size's width), with a height of at most maxHeight; if
     * none covers it, the largest size within maxHeight.
     */
    public static Size getMinPreSize(Size[] sizes, int surfaceWidth, int surfaceHeight, int maxHeight) {
        int longSide = Math.max(surfaceWidth, surfaceHeight);
        int shortSide = Math.min(surfaceWidth, surfaceHeight);
        Size best = null;
        Size largest = null;
        for (Size size : sizes) {
            if (size.getHeight() > maxHeight) {
                continue;
            }
            long area = (long) size.getWidth() * size.getHeight();
            if (largest == null || area > (long) largest.getWidth() * largest.getHeight()) {
                largest = size;
            }
            if (size.getWidth() >= longSide && size.getHeight() >= shortSide
                    && (best == null || area < (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        return largest != null ? largest : sizes[0];
    }

    public static boolean createSavePath(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
