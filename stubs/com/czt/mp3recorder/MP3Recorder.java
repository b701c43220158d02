// Stand-in for mp3recorder (not served by Maven Central): recording needs a microphone and the LAME encoder, so this stand-in writes an empty MP3 file and reports start and finish.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    /** stop() type after which the recording is reported finished; the file stays whatever the type (callers delete what they drop). */
    public static final int STOP_SAVE = 1;

    public interface RecordListener {
        default void onStart() {
        }

        default void onPause() {
        }

        default void onResume() {
        }

        /** The recording ended and was kept; finishType is the value given to stop(). */
        void onFinish(int finishType);

        /** Periodic report while recording (duration, volume). */
        void onRecording(double duration, double volume);

        void onStop();
    }

    private String recordPath;
    private RecordListener listener;
    private boolean recording;

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setRecordPath(String path) {
        recordPath = path;
    }

    public void start() {
        if (recordPath == null) {
            throw new IllegalStateException("record path not set");
        }
        File file = new File(recordPath);
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.exists() && !dir.mkdirs() || !file.exists() && !file.createNewFile()) {
                throw new IOException("cannot create " + recordPath);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        recording = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    public void stop(int type) {
        if (!recording) {
            return;
        }
        recording = false;
        if (listener != null) {
            listener.onStop();
            if (type == STOP_SAVE) {
                listener.onFinish(type);
            }
        }
    }
}
