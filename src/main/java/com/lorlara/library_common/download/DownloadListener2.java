/*
 * Callback contract for a download: start, error, pause, byte progress and completion.
 */
package com.lorlara.library_common.download;

public interface DownloadListener2 {
    void onStart();

    void onError(Throwable throwable);

    void onPause();

    void onProgress(int soFarBytes, int totalBytes, long percent);

    void onComplete();
}
