/*
 * Records an MP3 voice clip from a dialog pinned to the bottom of the screen. The constructor
 * styles the window, and onCreate inflates the layout and binds one tap target that switches
 * between startRecording and stopRecording. Starting creates a uniquely named file, starts the
 * recorder and starts a one-second timer on the main thread that updates the elapsed label and
 * stops the recording by itself after maxSeconds. Stopping dismisses the dialog and hands the file
 * path and the capped length to the callback, unless less than one second was recorded. The
 * recording flag, elapsedSeconds and timerDisposable are shared by the tap handler, the timer and
 * the dismiss listener.
 */
package com.lorlara.module_moment.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.lorlara.library_base.config.StoragePaths;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_moment.R;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AudioRecordDialog extends AppCompatDialog {

    private ImageView iconView;
    private Context context;
    private TextView timeView;
    private TextView tipView;
    private FrameLayout recordLayout;
    private AVLoadingIndicatorView loadingView;
    private int bgColor = 0; //背景颜色

    private boolean recording = false; //是否录音中
    private int maxSeconds = 10 * 60; //最大录制时间
    private int elapsedSeconds = 0; //已经录制的秒数
    /**
     * Handle to the timer's subscription; it is disposed before a new timer starts, on stop and on
     * dismiss, so at most one timer writes elapsedSeconds.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    private String filePath; //录音文件路径
    /**
     * Called only when a stop follows at least one second of recording; if it is null the dialog
     * still dismisses.
     */
    private AudioRecordCallback callback;

    /**
     * A new instance is created on each start, and stop is called on it both when finishing and
     * when a start fails.
     */
    private MP3Recorder recorder;

    public AudioRecordDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }


    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.7f;
        // Full screen width; multiplying by 1.0f and casting back leaves the value unchanged.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_default_slide_bottom_with_alpha);

        // Cancelling is allowed while idle; the tap handler turns it off during recording, so back
        // and outside taps cannot close the dialog mid-recording.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        timeView = findViewById(R.id.tv_record_time);
        recordLayout = findViewById(R.id.fl_record_audio);
        iconView = findViewById(R.id.iv_record_icon);
        loadingView = findViewById(R.id.avLoadingIndicatorView);
        tipView = findViewById(R.id.tv_record_tip);

        // A bgColor of 0 means unset and falls back to the theme color; because this runs in
        // onCreate, setBgColor takes effect only if called before the dialog is first shown.
        recordLayout.setBackgroundColor(bgColor == 0 ? context.getResources().getColor(R.color.skin_theme) : bgColor);

        bindClickListener();
    }

    private void bindClickListener() {
        recordLayout.setOnClickListener(v -> {
            // Branches on the flag, not on what the views show; recording becomes true only after
            // a successful start, so after a failed start the next tap tries to start again.
            if (recording) {
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                iconView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.hide();
                stopRecording();
            } else {
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                iconView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.show();
                startRecording();
            }
        });
    }

    /**
     * 开始录制声音
     */
    private void startRecording() {
        {
            timeView.setVisibility(View.VISIBLE);
            tipView.setText(context.getString(R.string.record_end_tip));
            // Cleared only in the catch block, so the flag is raised only when recorder.start and
            // startTimer both return without throwing.
            boolean success = true;

            try {
                FileUtils.createOrExistsDir(StoragePaths.externalAudioDir);
                // A random UUID name gives each clip its own file in the audio directory, which
                // the previous line creates if absent.
                filePath = StoragePaths.externalAudioDir
                        + "/" + UUID.randomUUID().toString() + ".mp3";
                recorder = new MP3Recorder();
                recorder.setRecordPath(filePath);
                recorder.start();
                startTimer();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.record_error), Toast.LENGTH_SHORT).show();
                success = false;
                // Deletes any partial file and stops the recorder if it was created before the
                // failure; the views are left as the tap handler set them.
                cancelRecording();
                LogUtil.e("dasdasdsa", e.toString());
            }
            if (success) {
                recording = true;
            }
        }
    }

    /**
     * 停止录制声音
     */
    private void stopRecording() {
        if (recorder != null) {
            recorder.stop(1);
        }

        recording = false;
        resetTimer();
        timeView.setVisibility(View.INVISIBLE);
        timeView.setTextColor(context.getResources().getColor(R.color.black_CC333333));
        tipView.setText(context.getString(R.string.record_start_tip));

        // The first tick emits 0 at once, so a stop within the first second leaves elapsedSeconds
        // at 0; the dialog then stays open and the callback is not called.
        if (elapsedSeconds < 1) {
            ToastUtils.showShort(context.getString(R.string.record_min_second));
        } else {
            dismiss();
            if (callback != null) {
                // The automatic stop comes on tick 601 when maxSeconds is 600, so this cap reports
                // 600 instead of 601.
                if(elapsedSeconds > maxSeconds){
                    elapsedSeconds = maxSeconds;
                }
                callback.onRecordFinished(filePath, elapsedSeconds);
            }
        }
    }

    /**
     * 取消录制声音
     */
    private void cancelRecording() {
        recording = false;
        FileUtils.delete(filePath);
        filePath = "";
        if (recorder != null) {
            recorder.stop(1);
        }
    }

    private void startTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // intervalRange starts at 0 with no delay and emits maxSeconds + 2 values, so with 600 it
        // counts 0 to 601, one per second, on the main thread; the value past maxSeconds triggers
        // the automatic stop.
        timerDisposable = Observable.intervalRange(0L, maxSeconds + 2, 0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(Long seconds) throws Exception {
                // Ticks that arrive before onCreate has bound the views are ignored.
                if (timeView == null) {
                    return;
                }
                // Converts the Long tick to an int through its string form; values never exceed
                // maxSeconds + 1.
                elapsedSeconds = Integer.parseInt(seconds + "");
                if (seconds > maxSeconds) {
                    stopRecording();
                    ToastUtils.showShort(context.getResources().getString(R.string.record_max_second));
                } else {
                    //判断倒计时颜色
                    if (elapsedSeconds > maxSeconds - 10) {
                        timeView.setTextColor(context.getResources().getColor(R.color.red_FFF65553));
                    } else {
                        timeView.setTextColor(context.getResources().getColor(R.color.black_FF222222));
                    }
                    String record = TimeUtils.formatMinuteSecond(elapsedSeconds) + " / " + TimeUtils.formatMinuteSecond(maxSeconds);
                    timeView.setText(record);
                }
            }
        });
    }

    private void resetTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Disposes first so no later tick overwrites this zero reading.
        timeView.setText("00:00 / " + TimeUtils.formatMinuteSecond(maxSeconds));
    }

    public interface AudioRecordCallback {
        void onRecordFinished(String audioPath, int audioLength);
    }

    public void setCallback(AudioRecordCallback callback) {
        this.callback = callback;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_dialog_audio_record);
        initViews();
        // Disposing on dismiss stops the timer from calling stopRecording or touching views once
        // the dialog is closed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
            }
        });
    }
}
