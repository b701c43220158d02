// Stand-in for RxFFmpeg (not served by Maven Central): one progress report of a running command.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public int state;
    public int progress;
    public long progressTime;
}
