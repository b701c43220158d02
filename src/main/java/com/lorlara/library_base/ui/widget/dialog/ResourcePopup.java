/*
 * Shows a tip bubble below an anchor view and keeps at most one open: show first closes any
 * earlier bubble, and dismiss closes it and drops the reference, so either can be called again at
 * any time.
 */
package com.lorlara.library_base.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorlara.library_base.R;

/**
 * Tip bubble shown under a resource row, pointing the user at it; a tap anywhere closes it.
 */
public class ResourcePopup {

    private PopupWindow popupWindow;

    public void show(View anchor) {
        dismiss();
        View content = LayoutInflater.from(anchor.getContext()).inflate(R.layout.popup_resource_tip, null, false);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A transparent background means only the layout is drawn, and with setOutsideTouchable a
        // touch outside the bubble closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        content.setOnClickListener(v -> dismiss());
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }
}
