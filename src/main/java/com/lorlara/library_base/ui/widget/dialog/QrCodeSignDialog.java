/*
 * Shows a prompt with confirm and cancel buttons and an optional hint, and passes each button tap
 * to a SignClickListener. Neither button dismisses the dialog, so the listener decides when to
 * close it.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorlara.library_base.R;

public class QrCodeSignDialog extends BaseDialog {

    private TextView confirmView;
    private TextView cancelView;
    private TextView hintView;
    private SignClickListener listener;
    /**
     * Holds the hint until initView runs; an empty value keeps the layout's own hint text.
     */
    private String hintText = "";

    public QrCodeSignDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_qrcode_sign;
    }

    @Override
    protected void initView() {
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        hintView = findViewById(R.id.tv_hint);
        // Outside taps are ignored, so only the two buttons report a choice.
        this.setCanceledOnTouchOutside(false);

        if(!TextUtils.isEmpty(hintText)){
            hintView.setText(hintText);
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects setListener to have been called before either button is tapped.
                listener.onViewClickListener();

            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewDismissListener();
            }
        });

    }

    /**
     * 设置提示文字
     */
    public QrCodeSignDialog setHint(String hint){
        // The hint is stored for a later initView and is also applied at once if the view already
        // exists, so it can be set before or after the dialog is shown; the method returns this
        // for chaining.
        hintText = hint;
        if(hintView != null){
            hintView.setText(hint);
        }
        return this;
    }

    public void setListener(SignClickListener listener){
        this.listener = listener;
    }

    public interface SignClickListener{
        void onViewClickListener();
        void onViewDismissListener();
    }
}
