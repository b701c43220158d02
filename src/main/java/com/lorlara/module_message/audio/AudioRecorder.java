/*
 * Records microphone audio into a new AMR narrow-band file in the cache audio directory through a
 * singleton whose MediaRecorder is released after each session and rebuilt by the next
 * startRecording. While a session runs, updateAmplitude polls the peak level on the handler every
 * updateInterval milliseconds. It reports that level with the elapsed whole seconds and the file
 * path. stopRecording reports the final duration through onStop, while cancelRecording ends the
 * session without calling the listener. The recording flag makes stop and cancel do nothing
 * outside a session, and reaching the ten-minute limit calls stopRecording from the info callback.
 */
package com.lorlara.module_message.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import com.blankj.utilcode.util.FileUtils;
import com.lorlara.library_base.config.StoragePaths;

import java.io.File;

public class AudioRecorder {

    private static AudioRecorder instance;
    private MediaRecorder recorder;
    private boolean recording;
    private String filePath;
    /**
     * Divisor for the raw peak; with 1 a reading of 850 is reported as 850.0, and readings of 0 or
     * 1 are not reported.
     */
    private int amplitudeScale = 1;
    private int updateInterval = 100;
    private long startTime;
    private AudioRecorder.RecordListener listener;

    /**
     * Bound to the Looper of the thread that constructs the instance, so amplitude polling runs on
     * that thread.
     */
    private final Handler handler = new Handler();


    public AudioRecorder() {
        FileUtils.createOrExistsDir(StoragePaths.cacheAudioDir);


        recorder = new MediaRecorder();
    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {

                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }


    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            updateAmplitude();
        }
    };


    private void updateAmplitude() {
        if (recorder != null && listener != null) {
            // getMaxAmplitude returns the peak since its previous call, so each report covers only
            // the last interval.
            double amplitude = (double) recorder.getMaxAmplitude() / amplitudeScale;
            if (amplitude > 1) {
                long currentTime = System.currentTimeMillis();
                // Whole seconds, truncated: started at 1000 ms and now 3500 ms gives 2.
                int duration = (int) ((currentTime - startTime) / 1000);
                listener.onUpdate(amplitude, duration, filePath);
            }
            // Reschedules itself while recorder and listener are non-null; stop and cancel end the
            // loop with removeCallbacks.
            handler.postDelayed(updateTask, updateInterval);
        }
    }

    public void cancelRecording() {
        if (recorder == null || !recording)
            return;
        try {

            recorder.stop();
            recorder.reset();
            recorder.release();

            // A released MediaRecorder cannot be reused, so nulling it makes startRecording build
            // a fresh one.
            recorder = null;
            recording = false;
        } catch (Exception e) {

            e.printStackTrace();
            recorder = null;
            recording = false;
        }
        handler.removeCallbacks(updateTask);
    }


    public interface RecordListener {
        void onStop(String filePath, int duration);

        void onUpdate(double amplitude, int duration, String filePath);
    }

    public void startRecording(AudioRecorder.RecordListener listener) {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // Set before the try so that the failure branch can still report through onStop.
        this.listener = listener;
        try {
            // MediaRecorder requires this order: audio source before output format, encoder and
            // output file after the format, and all of these before prepare.
            recorder.setAudioChannels(1); //MONO Sets the number of channels
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//Sets the audio source to be used
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); //Sets the format of the output file produced during recording
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 1000 * 60 * 10 = 600000 ms.
            recorder.setMaxDuration(1000 * 60 * 10);//Sets the maximum duration (in ms) of the recording session.
            // Named from the current time in milliseconds followed by temp.voice, so each session
            // writes a distinct file.
            filePath = new File(StoragePaths.cacheAudioDir, System.currentTimeMillis() + "temp.voice")
                    .getPath();
            recorder.setOutputFile(filePath);

            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) { // 达到最长录音时长（10分钟）
                        stopRecording();
                    }
                }
            });

            recorder.prepare();
            recorder.start();
            // Taken after start, so reported durations count from when recording actually began.
            startTime = System.currentTimeMillis();
            recording = true;
            // This first call starts the polling loop.
            updateAmplitude();
        } catch (Exception e) {
            e.printStackTrace();
            handler.removeCallbacks(updateTask);
            recorder.release();
            recorder = null;
            recording = false;
            if (listener != null) {
                // Failure is reported as a zero duration. filePath may still hold the previous
                // session's path if setup failed before it was assigned.
                listener.onStop(filePath, 0);
            }
            this.listener = null;
        }
    }

    public void stopRecording() {
        if (recorder == null || !recording)
            return;
        try {
            // Callbacks are cleared first, so no info event can call back into stopRecording while
            // teardown is under way.
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;

            if (listener != null) {
                long currentTime = System.currentTimeMillis();
                int duration = (int) ((currentTime - startTime) / 1000);
                listener.onStop(filePath, duration);
            }
            listener = null;
        } catch (Exception e) {

            // If stop throws, the listener is dropped without onStop being called.
            e.printStackTrace();
            recorder = null;
            recording = false;

            listener = null;
            String exception = e.toString();
        }
        handler.removeCallbacks(updateTask);
    }


}
