/*
 * Bottom dialog that records MP3 audio for up to maxSeconds and hands the file path and length in
 * seconds to a RecordCallback. Each tap on the record area switches between startRecording and
 * stopRecording, swaps the icon for a loading indicator, and blocks cancelling while recording.
 * startRecording creates a UUID-named file in StoragePaths.externalAudioDir and starts a
 * one-second RxJava timer on the main thread that updates the time label and stops recording at
 * the limit. stopRecording refuses takes shorter than one tick and otherwise dismisses and reports
 * the result.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.FileUtils;
import com.czt.mp3recorder.LogUtil;
import com.czt.mp3recorder.MP3Recorder;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.utils.TimeUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AudioRecordDialog extends AppCompatDialog {

    /**
     * 0 means use R.color.skin_theme. initViews reads this once during onCreate, so setBgColor
     * must be called before the dialog is first shown.
     */
    private int bgColor = 0;
    private MP3Recorder recorder;
    private String audioPath;
    /**
     * True only between a successful start and stopRecording. It decides which branch a tap takes.
     */
    private boolean recording = false;
    private TextView tvRecordTime;
    private FrameLayout flRecord;
    private ImageView ivIcon;
    private AVLoadingIndicatorView loadingView;
    private TextView tvTip;
    private Context context;
    /**
     * 最高录音时间: 秒
     */
    private int maxSeconds = 10 * 60;// 10分钟
    /**
     * Last value emitted by the timer, used for the minimum-length check and for the duration that
     * is reported.
     */
    private int recordedSeconds = 0;
    private io.reactivex.disposables.Disposable timerDisposable;

    private RecordCallback callback;

    public AudioRecordDialog(Context context) {
        super(context);
        this.context = context;
        setupWindow();
    }


    private void setupRecordButton(){
        flRecord.setOnClickListener(view -> {
            if (recording) {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                ivIcon.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.hide();
                stopRecording();
            } else {
                // While recording, back and outside taps cannot close the dialog, so the take must
                // be ended with this button or by the limit.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                ivIcon.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.show();
                startRecording();
            }
    });
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        params.width = (int) (1f * ScreenUtils.getScreenWidth());
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        tvRecordTime = findViewById(R.id.tv_record_time);
        flRecord = findViewById(R.id.fl_record_audio);
        ivIcon = findViewById(R.id.iv_record_icon);
        loadingView = findViewById(R.id.avLoadingIndicatorView);
        tvTip = findViewById(R.id.tv_record_tip);
        flRecord.setBackgroundColor(bgColor == 0 ? context.getResources().getColor(R.color.skin_theme) : bgColor);
        setupRecordButton();
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_record);
        initViews();
        setOnDismissListener(dialog -> {
            // Ends the timer however the dialog closes, so no tick updates the views after
            // dismissal.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        });
    }

    /**
     * Drops a failed recording: clears the flag, passes the path to FileUtils.delete, then blanks the path.
     */
    private void resetRecorder() {
        recording = false;
        FileUtils.delete(audioPath);
        audioPath = "";
        if (recorder != null) {
            recorder.stop(1);
        }
    }

    private void startTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        recordedSeconds = 0;
        // intervalRange(1, maxSeconds + 1, 1 s delay, 1 s period) emits 1, 2, … maxSeconds + 1.
        // With 600, ticks 1 to 600 update the label, and tick 601 stops the recording.
        timerDisposable = Observable.intervalRange(1L, maxSeconds + 1, 1L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Guards against a tick arriving before initViews has found the views.
                        if (tvRecordTime == null) {
                            return;
                        }
                        recordedSeconds = Integer.parseInt(aLong + "");
                        if (aLong > maxSeconds) {
                            stopRecording();
                            ToastUtils.showShort(context.getResources().getString(R.string.record_max_second));
                        } else {
                            // The last ten seconds show in red. With 600, tick 591 is red and tick
                            // 590 stays black.
                            if (recordedSeconds >  (maxSeconds - 10)) {
                                tvRecordTime.setTextColor(context.getResources().getColor(R.color.red_FFF65553));
                            } else {
                                tvRecordTime.setTextColor(context.getResources().getColor(R.color.black_FF222222));
                            }
                            tvRecordTime.setText(TimeUtils.formatMinuteSecond(recordedSeconds) + " / " + TimeUtils.formatMinuteSecond(maxSeconds));
                        }
                    }
                });
    }

    private void startRecording() {
        tvRecordTime.setVisibility(View.VISIBLE);
        tvTip.setText(context.getString(R.string.record_end_tip));
        try {
            FileUtils.createOrExistsDir(StoragePaths.externalAudioDir);
            // A random UUID name gives each take its own file, such as <dir>/<uuid>.mp3.
            audioPath = StoragePaths.externalAudioDir + "/" + UUID.randomUUID().toString() + ".mp3";
            recorder = new MP3Recorder();
            recorder.setRecordPath(audioPath);
            recorder.start();
            // The timer starts only after recorder.start() returns. If any step throws, the catch
            // undoes the UI changes made by the tap and drops the file path.
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
            resetRecorder();
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            ivIcon.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.hide();
            tvRecordTime.setVisibility(View.INVISIBLE);
            tvTip.setText(context.getString(R.string.record_start_tip));
            LogUtil.e("dasdasdsa", e.toString());
            return;
        }
        // Set only after every step succeeds, so after a failed start the next tap tries to start
        // again.
        recording = true;
    }

    private void resetTimerText() {
        // The timer is disposed before the label is reset, so no later tick overwrites it.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        tvRecordTime.setText("00:00 / " + TimeUtils.formatMinuteSecond(maxSeconds));
    }


    private void stopRecording() {
        if (recorder != null) {
            recorder.stop(1);
        }
        recording = false;

        resetTimerText();
        tvRecordTime.setVisibility(View.INVISIBLE);
        tvRecordTime.setTextColor(context.getResources().getColor(R.color.black_CC333333));
        tvTip.setText(context.getString(R.string.record_start_tip));

        // recordedSeconds holds the last tick, so a stop before the first tick (under about one
        // second) keeps the dialog open with a toast and makes no callback.
        if (recordedSeconds < 1) {
            ToastUtils.showShort(context.getString(R.string.record_min_second));
            return;
        }
        dismiss();
        if (callback != null) {
            // A stop at the limit arrives on tick maxSeconds + 1, so the duration is capped. With
            // 600, tick 601 is reported as 600.
            if (recordedSeconds > maxSeconds){
                recordedSeconds = maxSeconds;
            }
            callback.onRecordFinished(audioPath, recordedSeconds);
        }
    }


    public interface RecordCallback {
        void onRecordFinished(String audioPath, int duration);
    }

}
