/*
 * Extracts frames from a video on a new background thread and writes each one, scaled to width by
 * height, as a numbered JPEG in outDir. When the work ends, whether it succeeded or failed,
 * onFinish is posted to the main looper.
 */
package com.lorlara.module_handbook.ffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.lorlara.library_common.utils.BitmapUtils;

import java.io.File;

/**
 * Cuts a video into still frames (25 per second, scaled to the output size) in outDir, for the renderer's
 * transitions; the listener hears on the main thread when all are written.
 */
class ImageComposer {
    private final String outDir;
    private final String videoPath;
    private final int width;
    private final int height;
    private final TaskListener listener;

    ImageComposer(String outDir, String videoPath, int width, int height, TaskListener listener) {
        this.outDir = outDir;
        this.videoPath = videoPath;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    void compose() {
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                int index = 0;
                // Steps 40 ms per frame; index advances even when a frame is skipped, so file
                // names stay tied to time: t = 80 ms is always 00002.jpg.
                for (long t = 0; t < durationMs; t += 40, index++) {
                    // getFrameAtTime takes microseconds, hence the factor of 1000.
                    Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                    if (frame == null) {
                        continue;
                    }
                    BitmapUtils.saveBitmap(Bitmap.createScaledBitmap(frame, width, height, true),
                            new File(outDir, String.format("%05d.jpg", index)));
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable duration, ends the loop early; frames already
                // written stay in outDir.
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            new Handler(Looper.getMainLooper()).post(listener::onFinish);
        }).start();
    }
}
