/*
 * Records microphone audio to AMR-NB files in the cache audio folder and reports progress to one
 * listener. startRecording configures and starts the recorder. updateAmplitude then polls loudness
 * every updateInterval milliseconds on the Handler, reporting amplitude, elapsed seconds and path.
 * stopRecording, called by the caller or at the time limit, tears down the recorder, reports path
 * and whole seconds, and cancels polling. release tears down without notifying. The recording flag
 * makes both do nothing unless a recording is running.
 */
package com.lorlara.module_teacher_message.audio;

import android.media.MediaRecorder;
import android.os.Handler;

import com.blankj.utilcode.util.FileUtils;
import com.lorlara.library_base.config.StoragePaths;

import java.io.File;

/***
 * 类的介绍：语音录制
 */
public class VoiceRecorder {

    private MediaRecorder recorder;
    private String outputPath;

    private boolean recording;
    /**
     * Divisor for the raw peak amplitude; at 1 the raw value is reported unchanged.
     */
    private int amplitudeScale = 1;
    private long startTime;

    private static VoiceRecorder instance;

    private VoiceRecordListener listener;
    /**
     * Polling period in milliseconds.
     */
    private int updateInterval = 100;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so polling runs on
     * that thread.
     */
    private final Handler handler = new Handler();
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            updateAmplitude();
        }
    };
    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure the cache folder exists before any output file is placed in it.
     */
    public VoiceRecorder(){
        FileUtils.createOrExistsDir(StoragePaths.cacheAudioDir);
        this.recorder = new MediaRecorder();
    }

    private void updateAmplitude() {
        if (recorder != null && listener != null){
            // getMaxAmplitude gives the peak since the previous call, so each poll reports the
            // peak of the last interval; with scale 1 a raw 3000 gives 3000.0.
            double amplitude = (double)recorder.getMaxAmplitude() / (double)amplitudeScale;
            // Values of 1 or less are not reported, but polling still continues.
            if (amplitude > 1.0D){
                long time = System.currentTimeMillis();
                // Whole seconds: 2500 ms elapsed gives 2.
                long duration = (time - startTime) / 1000;
                listener.onUpdate(amplitude, (int)duration, outputPath);
            }

            // Reschedules only while both recorder and listener exist; once stopRecording nulls
            // them, the loop ends at its next run.
            handler.postDelayed(updateTask,updateInterval);
        }
    }

    public void release(){
        // Acts only during a recording, and unlike stopRecording it sends no callback and keeps
        // the listener.
        if (recorder != null && recording){
            try{
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
                recording = false;
            }catch (Exception ex){
                ex.printStackTrace();
                recorder.release();
                recorder = null;
                recording = false;
            }

            handler.removeCallbacks(updateTask);
        }
    }

    public void startRecording(VoiceRecordListener listener){
        if (recorder == null){
            recorder = new MediaRecorder();
        }

        this.listener = listener;
        try {
            // MediaRecorder needs this order: source, then output format, then encoder, then
            // output file, then prepare.
            recorder.setAudioChannels(1);
            // 设置麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频数据编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 600000 ms is 10 minutes; at that limit the info listener below calls stopRecording.
            recorder.setMaxDuration(600000);
            // The file is named after the current time in milliseconds, so separate starts get
            // separate files.
            outputPath = new File(StoragePaths.cacheAudioDir,System.currentTimeMillis()+"temp.voice").getPath();
            recorder.setOutputFile(outputPath);
            //监听到达最大录制时间
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){
                        stopRecording();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            // Set after start so elapsed time counts from when recording really began.
            startTime = System.currentTimeMillis();
            recording = true;
            // Runs the first poll at once; later polls schedule themselves.
            updateAmplitude();
        } catch (Exception e) {
            // On failure recording stays false, so stop and release do nothing; the recorder is reset
            // for the next start, and the listener gets onStop with 0 seconds, as nothing was recorded.
            e.printStackTrace();
            recorder.reset();
            if (listener != null) {
                listener.onStop(outputPath, 0);
            }
        }
    }

    public void stopRecording(){
        if (recorder != null && recording){
            try {
                // Callbacks are cleared first so none fire while the recorder is being torn down.
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
                recording = false;
                if(listener != null){
                    long time = System.currentTimeMillis();
                    // Started at 10000 ms and stopped at 13900 ms gives 3 seconds.
                    long duration = (time - startTime) / 1000;
                    listener.onStop(outputPath,(int)duration);
                }
                listener = null;
            } catch (Exception e) {
                e.printStackTrace();
                // stop() throws when too little was recorded: the recorder is still released, and the
                // listener gets onStop with 0 seconds, as the file holds nothing usable.
                if (recorder != null) {
                    recorder.release();
                    if (listener != null) {
                        listener.onStop(outputPath, 0);
                    }
                }
                recorder = null;
                recording = false;
                listener = null;
            }

            // Drops any pending poll so no amplitude update arrives after stopping.
            handler.removeCallbacks(updateTask);
        }
    }


    public interface VoiceRecordListener{
        void onStop(String path, int second);
        /**
         * db receives the scaled amplitude from updateAmplitude, and second receives whole elapsed
         * seconds.
         */
        void onUpdate(double db, int second, String path);
    }
}
