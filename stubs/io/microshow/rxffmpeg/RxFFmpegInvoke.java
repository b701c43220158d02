// Stand-in for RxFFmpeg (not served by Maven Central): FFmpeg is a native engine that is not available here, so every command ends with an error.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private IFFmpegListener listener;

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.error(new UnsupportedOperationException("FFmpeg engine not available"));
    }

    public void setFFmpegListener(IFFmpegListener listener) {
        this.listener = listener;
    }

    /** Stops a running command; none runs in this stand-in. */
    public void exit() {
    }

    public void onClean() {
        listener = null;
    }
}
