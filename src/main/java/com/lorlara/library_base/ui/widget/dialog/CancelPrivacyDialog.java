/*
 * Shows a two-button prompt from the dialog_cancel_privacy layout and forwards each button tap to
 * the matching OnPrivacyChoiceListener method.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlara.library_base.R;

public class CancelPrivacyDialog extends BaseDialog {
    private TextView tvHint;
    private TextView tvConfirm;
    private TextView tvCancel;

    private OnPrivacyChoiceListener listener;
    private String hintText = "";

    /**
     * Must be set before either button is tapped, because the click handlers call the listener
     * without a null check.
     */
    public void setListener(OnPrivacyChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnPrivacyChoiceListener {
        void onViewClickListener();

        void onViewDismissListener();
    }

    public CancelPrivacyDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cancel_privacy;
    }

    @Override
    protected void initView() {
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvHint = findViewById(R.id.tv_hint);

        setCanceledOnTouchOutside(true);

        // The layout's own hint text stays unless hintText is non-empty.
        if (!TextUtils.isEmpty(hintText)) {
            tvHint.setText(hintText);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog here; closing it is left to the listener.
                listener.onViewClickListener();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewDismissListener();
            }
        });

    }
}
