/*
 * A drop-down popup with a single delete action that opens without dimming the screen. Tapping
 * delete dismisses the popup and, if an `EditActionListener` is set, reports action code 0.
 */
package com.lorlara.module_moment.ui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_moment.R;

public class MomentEditPopup extends BasePopup {
    private TextView deleteView;
    private EditActionListener listener;

    public MomentEditPopup(Context context) {
        super(context, R.layout.moment_popup_moment_edit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        this.deleteView = (TextView) findViewById(R.id.tv_moment_delete);
        setupClickListeners();
    }

    private void setupClickListeners() {
        this.deleteView.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                // Dismissal happens even when no listener is set; 0 is the only code this popup
                // sends.
                this.listener.onActionSelected(0);
            }
        });
    }

    public void setOnEditActionListener(EditActionListener listener) {
        this.listener = listener;
    }

    public interface EditActionListener {
        void onActionSelected(int action);
    }
}
