// Stand-in for RxFFmpeg (not served by Maven Central): FFmpeg is a native engine that is not available here, so a command
// copies its first -i input file through to its output (the last argument), no encoding, then reports 100 and finishes.
package io.microshow.rxffmpeg;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        return Flowable.fromCallable(() -> {
            File output = new File(command[command.length - 1]);
            // With no existing -i input nothing is written, yet 100 is reported; FFmpeg itself
            // fails on a missing input.
            for (int i = 0; i < command.length - 1; i++) {
                if ("-i".equals(command[i]) && new File(command[i + 1]).isFile()) {
                    Files.copy(new File(command[i + 1]).toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    break;
                }
            }
            RxFFmpegProgress progress = new RxFFmpegProgress();
            progress.progress = 100;
            return progress;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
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
