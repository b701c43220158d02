/*
 * Shows a drop-down with two choices. Tapping either one closes the popup and then hands 0 or 1 to
 * the registered listener. show anchors the popup below the given view.
 */
package com.lorlara.module_teacher_moment.ui.widget.popup;

import android.content.Context;
import android.view.View;

import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.module_teacher_moment.R;

/**
 * 动态可见范围：0 公开，1 仅自己（家长）不可见
 */
public class MomentVisibleRangePopup extends BasePopup {

    /**
     * Optional; while it is null, a tap only closes the popup.
     */
    private OnRangeSelectListener listener;

    public MomentVisibleRangePopup(Context context) {
        super(context, R.layout.moment_popup_moment_visible_range_teacher, -2, -2);
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_range_public).setOnClickListener(v -> select(0));
        findViewById(R.id.tv_range_private).setOnClickListener(v -> select(1));
    }

    /**
     * dismiss runs before the callback, so the popup is already closed when the listener reacts to
     * the choice.
     */
    private void select(int range) {
        dismiss();
        if (listener != null) {
            listener.onRangeSelected(range);
        }
    }

    public void setOnRangeSelectListener(OnRangeSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnRangeSelectListener {
        void onRangeSelected(int range);
    }
}
