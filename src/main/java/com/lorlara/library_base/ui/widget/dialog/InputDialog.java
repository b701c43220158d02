/*
 * Shows a centered dialog with a title, a text field, a clear icon and cancel and confirm views,
 * and passes the entered text to a listener. The Builder writes its values into the dialog before
 * it is shown. onCreate, which runs on the first show, inflates the layout and copies title, hint
 * and length into the views, so changing those later does not reach the screen. Confirm either
 * shows a toast and keeps the dialog open, or submits and dismisses. show then focuses the field
 * and asks for the keyboard.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.lorlara.library_base.R;
import com.lorlara.library_base.config.Dimens;
import com.lorlara.library_base.utils.StringByteUtils;

public class InputDialog extends AppCompatDialog {
  private String title;
  private String hint;
  private String emptyMessage;
  private Context context;
  private InputSubmitListener submitListener;
  /**
   * The value -1, or any value up to zero, leaves the field untouched; only values above zero are
   * passed to setMaxEms in initViews.
   */
  private int maxLength = -1;

  private TextView titleView;
  private EditText inputView;
  private ImageView clearView;
  private TextView cancelView;
  private TextView sureView;

  public InputDialog(Context context) {
    super(context);
    this.context = context;
    setupWindow();
  }

  private void setupWindow() {
    Window window = getWindow();

    window.setGravity(Gravity.CENTER);

    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.7f;
    // The width comes from Dimens.dialogWidth rather than the screen size, and the window sits
    // centered over a 0.7 dim.
    params.width = Dimens.dialogWidth;
    window.setAttributes(params);
    setCanceledOnTouchOutside(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_input);
    initViews();
  }

  private void initViews() {
    titleView = (TextView) findViewById(R.id.tv_title);
    clearView = (ImageView) findViewById(R.id.iv_clear);
    inputView = (EditText) findViewById(R.id.et_input);
    cancelView = (TextView) findViewById(R.id.tv_cancel);
    sureView = (TextView) findViewById(R.id.tv_sure);
    titleView.setText(title);
    // The hint is shown as the field's hint, with a string resource used when hint is empty, so
    // confirming an untouched field submits nothing.
    inputView.setHint(
        TextUtils.isEmpty(hint) ? context.getString(R.string.hint_homework_answer) : hint);
    if (maxLength > 0) {
      inputView.setMaxEms(maxLength);
    }
    // Selects whatever text the field holds at creation, so the first keystroke replaces it
    // instead of appending.
    Selection.selectAll(inputView.getText());
    bindListeners();
  }

  private void bindListeners() {
    cancelView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });
    sureView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String inputString = inputView.getText().toString();
            // Input is rejected when its StringByteUtils.removeWhitespace result is empty. The
            // untrimmed inputString is what reaches the listener, so "  a " is submitted as "  a
            // ".
            if (TextUtils.isEmpty(StringByteUtils.removeWhitespace(inputString))) {
              if (TextUtils.isEmpty(emptyMessage)) {
                // Without a custom empty message, the toast formats please_fill_in with the hint
                // field as given to the Builder, not with the fallback hint shown in the field.
                ToastUtils.showShort(context.getString(R.string.please_fill_in, hint));
              } else {
                ToastUtils.showShort(emptyMessage);
              }
              // Returning here keeps the dialog open so the text can be corrected.
              return;
            }
            if (submitListener != null) {
              submitListener.onSubmit(inputString);
            }
            dismiss();
          }
        });
    clearView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            inputView.setText("");
          }
        });
    inputView.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // The clear icon is hidden whenever the field becomes empty, including right after the
            // clear icon itself sets the text to "".
            if (s == null || s.length() == 0) {
              clearView.setVisibility(View.GONE);
            } else {
              clearView.setVisibility(View.VISIBLE);
            }
          }
        });
  }

  @Override
  public void show() {
    super.show();
    // super.show runs onCreate on the first show, so inputView exists by now. post then delays the
    // keyboard request until the field has been attached and laid out.
    inputView.post(
        new Runnable() {
          @Override
          public void run() {
            showKeyboard();
          }
        });
  }

  private void showKeyboard() {
    inputView.requestFocus();
    InputMethodManager manager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.showSoftInput(inputView, 0);
  }

  public interface InputSubmitListener {
    void onSubmit(String inputString);
  }

  public static final class Builder {
    private InputDialog dialog;

    public Builder(Context context) {
      dialog = new InputDialog(context);
    }

    public Builder setTitle(String title) {
      dialog.title = title;
      return this;
    }

    public Builder setMaxLength(int maxLength) {
      dialog.maxLength = maxLength;
      return this;
    }

    public Builder setSubmitListener(InputSubmitListener submitListener) {
      dialog.submitListener = submitListener;
      return this;
    }

    public Builder setHint(String hint) {
      dialog.hint = hint;
      return this;
    }

    public Builder setEmptyMessage(String emptyMessage) {
      dialog.emptyMessage = emptyMessage;
      return this;
    }

    public InputDialog build() {
      return dialog;
    }
  }
}
