package com.lorlara.module_attendance.ui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_attendance.R;

/**
 * Bubble explaining how the attendance rate is counted, shown beside the rate circle or the
 * question mark.
 */
public class AttendanceRateTipPopup extends BasePopup {

    private TextView tvTip;

    public AttendanceRateTipPopup(Context context) {
        super(context, R.layout.attendance_popup_rate_tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
        tvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
    }

    public void setTipText(String text) {
        tvTip.setText(text);
    }
}
