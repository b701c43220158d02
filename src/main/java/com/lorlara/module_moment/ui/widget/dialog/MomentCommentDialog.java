/*
 * Collects a comment of up to 800 characters in an undimmed dialog at the bottom of the screen and
 * reports it through CommentInputListener. showComment stores a hint and initial text, and the
 * overridden show applies them after super.show has created the views. Once the dialog is shown
 * the keyboard opens after a short delay; a counter appears near the length limit and the send
 * button is disabled past it. Sending checks connectivity and emptiness, dismisses, then passes
 * the text to onSend, while every dismiss reports the current text to onDismiss.
 */
package com.lorlara.module_moment.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorlara.module_moment.R;

public class MomentCommentDialog extends AppCompatDialog {

    private Context context;
    private EditText commentInput;
    private TextView textNumView;
    private TextView sendView;

    private CommentInputListener listener;

    /**
     * Set by showComment and applied on each show; calling show directly reuses the last values.
     */
    private String text;
    private String hint;

    public MomentCommentDialog(Context context) {
        super(context);
        this.context = context;
        initWindow();
    }


    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removes the dimming behind the dialog.
        window.setDimAmount(0.0f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 1.0f);

        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.timedialog_style);

        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        commentInput = findViewById(R.id.et_comment);
        textNumView = findViewById(R.id.tv_comment_textNum);
        sendView = findViewById(R.id.tv_comment_send);

        setupTextWatcher();
        setupSendButton();
        setupShowDismissListeners();
    }

    /**
     * Posted from the show listener so the keyboard is requested 50 ms after the dialog appears;
     * the focus flags are set first so the input can take focus.
     */
    private Runnable showKeyboardTask = new Runnable() {
        @Override
        public void run() {
            if (context == null) {
                return;
            }
            //自动打开键盘
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
            KeyboardUtils.showSoftInput(commentInput);
        }
    };

    private void setupShowDismissListeners() {
        setOnShowListener(dialog -> {
            if (context == null) {
                return;
            }
            commentInput.postDelayed(showKeyboardTask, 50);
        });

       setOnDismissListener(dialog -> {
            if (context == null) {
                return;
            }
            // Runs on every dismiss, a send included; this class never clears the input, so after
            // a send onDismiss gets the same text as onSend.
            if(listener != null) listener.onDismiss(commentInput.getText().toString());
        });
    }


    private void setupSendButton() {
        sendView.setOnClickListener(v -> {
            // Checks run in order, network first and empty input second; each shows a toast and
            // keeps the dialog open.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(context.getString(R.string.dynamic_network_error_toast));
                return;
            }
            // TextUtils.isEmpty only catches zero length, so text made only of spaces passes.
            if (TextUtils.isEmpty(commentInput.getText())) {
                ToastUtils.showShort(context.getString(R.string.empty_comment_toast));
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onSend(commentInput.getText().toString());
            }
        });
    }

    private void setupTextWatcher() {
        // 输入框文本监听
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Once 790 characters are reached the counter shows 800 minus the length, so
                    // 795 shows 5 and 805 shows -5; above 800 the send button is disabled and its
                    // clicks are ignored.
                    if (s.length() >= 800 - 10) {
                        textNumView.setVisibility(View.VISIBLE);
                        textNumView.setText("" + (800 - s.length()));
                        if (s.length() > 800) {
                            sendView.setEnabled(false);
                            sendView.setTextColor(context.getResources().getColor(R.color.blue_FF4787FF));
                        } else {
                            sendView.setEnabled(true);
                            sendView.setTextColor(context.getResources().getColor(R.color.blue_FF4787FF));
                        }
                    } else {
                        sendView.setEnabled(true);
                        sendView.setTextColor(context.getResources().getColor(R.color.blue_FF4787FF));
                        // Below 790 characters the counter is hidden and sending is allowed again.
                        textNumView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(CommentInputListener listener) {
        this.listener = listener;
    }


    public void showComment(String hint, String text) {
        this.hint = hint;
        this.text = text;
        show();
    }

    public interface CommentInputListener {
        void onSend(String text);

        void onDismiss(String text);
    }

    @Override
    public void show() {
        // super.show comes first because on the first show it runs onCreate, which binds
        // commentInput; setting the hint before that would hit a null field.
        super.show();
        if (!TextUtils.isEmpty(hint)) {
            commentInput.setHint(hint);
        } else {
            commentInput.setHint(context.getString(R.string.input_comment_hint));
        }
        if (!TextUtils.isEmpty(text)) {
            commentInput.setText(text);
            // Places the cursor after the prefilled text.
            commentInput.setSelection(text.length());
        } else {
            commentInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_dialog_moment_comment);
        initViews();
    }
}
