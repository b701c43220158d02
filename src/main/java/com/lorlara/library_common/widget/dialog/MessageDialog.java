/*
 * Shows an alert whose content is collected by the nested Builder straight into the dialog's
 * fields before it is shown. The first show runs onCreate, which inflates the layout, sizes the
 * window and then calls refreshContent to copy those fields into the views. Builder calls made
 * after that change only the fields. Only setPositiveText and setPositiveTextColor also update a
 * view that already exists. Each button goes through click, which either calls the listener set
 * for it or dismisses the dialog.
 */
package com.lorlara.library_common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.lorlara.library_common.R;

/**
 * Centered alert with an optional title, a message and up to two buttons: cancel on the left,
 * confirm on the right. A button without a listener just dismisses the dialog; a listener has to
 * dismiss it itself.
 */
public class MessageDialog extends AppCompatDialog {

    /**
     * The dialog itself is passed in, so a listener can dismiss it or keep it open.
     */
    public interface MessageDialogClickListener {
        void onClick(Dialog dialog, View view);
    }

    private CharSequence title;
    private CharSequence message;
    /**
     * The message is centred unless setMessageGravity sets another gravity.
     */
    private int messageGravity = Gravity.CENTER;
    private CharSequence cancelText;
    private CharSequence confirmText;
    /**
     * A value of 0 means "keep the layout's colour". refreshContent and the color setters treat 0
     * as unset, so fully transparent text cannot be requested this way.
     */
    private int confirmTextColor = 0;
    /**
     * Both hide flags default to false, so both buttons and the divider between them are shown.
     */
    private boolean hideCancel;
    private boolean hideConfirm;
    private MessageDialogClickListener cancelListener;
    private MessageDialogClickListener confirmListener;

    /**
     * The view references stay null until onCreate has run. Any method that might be called
     * earlier must check for null, as setPositiveText does.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;
    private View dividerBtn;

    /**
     * By default the dialog closes on back and on a touch outside. The Builder's setCancelable and
     * setCanceledOnTouchOutside can change both.
     */
    public MessageDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_message);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // A transparent window background means only the inflated layout is drawn, with no
            // frame from the window behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0.7 dims what is behind the dialog to 70 percent.
            lp.dimAmount = 0.7f;
            // The width is 80 percent of the screen width, cut to an int: a 1080 px wide screen
            // gives 864 px.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        dividerBtn = findViewById(R.id.divider_btn);
        // Must run after every findViewById above, because refreshContent uses each of those
        // views.
        refreshContent();
    }

    private void refreshContent() {
        // A null or empty title hides the title view completely instead of leaving an empty line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(message);
        tvContent.setGravity(messageGravity);
        // Empty button texts are skipped, so the layout's own labels stay.
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) tvSure.setText(confirmText);
        if (confirmTextColor != 0) tvSure.setTextColor(confirmTextColor);
        tvCancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
        tvSure.setVisibility(hideConfirm ? View.GONE : View.VISIBLE);
        // The divider only makes sense between two buttons, so hiding either button hides it too.
        dividerBtn.setVisibility(hideCancel || hideConfirm ? View.GONE : View.VISIBLE);
        // The lambdas read cancelListener and confirmListener when the click happens, not when
        // they are set, so the listener in the field at that moment is the one called.
        tvCancel.setOnClickListener(v -> click(cancelListener, v));
        tvSure.setOnClickListener(v -> click(confirmListener, v));
    }

    /**
     * When a listener is set, the dialog is not dismissed automatically. The listener decides
     * whether to close it.
     */
    private void click(MessageDialogClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(this, view);
        } else {
            dismiss();
        }
    }

    /** Changes the confirm button's text of a dialog already built, e.g. for a countdown. */
    public void setPositiveText(CharSequence text) {
        // The field is stored too, so the text survives if onCreate has not run yet and the view
        // does not exist.
        confirmText = text;
        if (tvSure != null) tvSure.setText(text);
    }

    public void setPositiveTextColor(int color) {
        confirmTextColor = color;
        if (tvSure != null) tvSure.setTextColor(color);
    }

    /**
     * A single MessageDialog is made in the Builder's constructor, and each setter writes into it.
     * create, build and show all return that same instance, so repeated calls on one Builder do
     * not make new dialogs.
     */
    public static class Builder {
        private final MessageDialog dialog;

        public Builder(Context context) {
            dialog = new MessageDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            dialog.messageGravity = gravity;
            return this;
        }

        /**
         * A null listener keeps the default behaviour, where the button just dismisses the dialog.
         */
        public Builder setNegativeButton(CharSequence text, MessageDialogClickListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, MessageDialogClickListener listener) {
            dialog.confirmText = text;
            dialog.confirmListener = listener;
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            dialog.confirmTextColor = color;
            return this;
        }

        // The callers name the two buttons in several ways; each of these is one of the above.

        public Builder setConfirm(CharSequence text, MessageDialogClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setConfirmButton(CharSequence text, MessageDialogClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setCancel(CharSequence text, MessageDialogClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setCancelButton(CharSequence text, MessageDialogClickListener listener) {
            return setNegativeButton(text, listener);
        }

        /** Listener of the confirm button, keeping its default text. */
        public Builder setConfirmListener(MessageDialogClickListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public Builder setPositiveButton(MessageDialogClickListener listener) {
            return setConfirmListener(listener);
        }

        public Builder setConfirmButton(MessageDialogClickListener listener) {
            return setConfirmListener(listener);
        }

        public Builder setPositiveListener(MessageDialogClickListener listener) {
            return setConfirmListener(listener);
        }

        public Builder setOnConfirmListener(MessageDialogClickListener listener) {
            return setConfirmListener(listener);
        }

        public Builder setOnConfirmClickListener(MessageDialogClickListener listener) {
            return setConfirmListener(listener);
        }

        public Builder setSureListener(MessageDialogClickListener listener) {
            return setConfirmListener(listener);
        }

        /** Listener of the cancel button, keeping its default text. */
        public Builder setCancelListener(MessageDialogClickListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setNegativeButton(MessageDialogClickListener listener) {
            return setCancelListener(listener);
        }

        public Builder setCancelButton(MessageDialogClickListener listener) {
            return setCancelListener(listener);
        }

        public Builder setNegativeListener(MessageDialogClickListener listener) {
            return setCancelListener(listener);
        }

        public Builder setOnCancelListener(MessageDialogClickListener listener) {
            return setCancelListener(listener);
        }

        public Builder setOnCancelClickListener(MessageDialogClickListener listener) {
            return setCancelListener(listener);
        }

        public Builder setOnCloseListener(MessageDialogClickListener listener) {
            return setCancelListener(listener);
        }

        public Builder setConfirmColor(int color) {
            return setPositiveTextColor(color);
        }

        public Builder setConfirmTextColor(int color) {
            return setPositiveTextColor(color);
        }

        public Builder setSureTextColor(int color) {
            return setPositiveTextColor(color);
        }

        public Builder setPositiveButtonColor(int color) {
            return setPositiveTextColor(color);
        }

        public Builder setPositiveButtonTextColor(int color) {
            return setPositiveTextColor(color);
        }

        public Builder setButtonColor(int color) {
            return setPositiveTextColor(color);
        }

        public Builder setButtonTextColor(int color) {
            return setPositiveTextColor(color);
        }

        /** Only the confirm button. */
        public Builder setSingleButton(boolean single) {
            // Passing true hides the cancel button and the divider, leaving confirm alone. Passing
            // false shows the cancel button again.
            return setHideLeftButton(single);
        }

        public Builder setHideLeftButton(boolean hide) {
            dialog.hideCancel = hide;
            return this;
        }

        public Builder setHideRightButton(boolean hide) {
            dialog.hideConfirm = hide;
            return this;
        }

        /**
         * Applied directly to the dialog, not stored in a field, so it takes effect at once.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public MessageDialog create() {
            return dialog;
        }

        public MessageDialog build() {
            return dialog;
        }

        /**
         * Showing for the first time runs onCreate, so every value set on the Builder before this
         * call reaches the views.
         */
        public MessageDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
