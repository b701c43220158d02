/*
 * A drop-down popup that offers two filters for the class moment feed. `showSelected` clears both
 * tabs, highlights the one matching the current type code and shows the popup next to an anchor.
 * Tapping a tab dismisses the popup. If a `SortListener` is set, the tap then reports the tab's
 * code, 1 for the first tab and 3 for the second, and logs a `ClassMoment_Type` analytics event.
 */
package com.lorlara.module_moment.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.AnalyticsUtils;
import com.lorlara.module_moment.R;

import java.util.HashMap;
import java.util.Map;

public class ClassMomentSortPopup extends BasePopup {
    private TextView allTab;
    private TextView classTab;
    private SortListener listener;

    public ClassMomentSortPopup(Context context) {
        super(context, R.layout.moment_popup_class_moment_sort, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAnimation() {
        // The popup opens without dimming the window behind it.
        dimBackground = false;
    }

    @Override
    protected void initViews() {
        this.allTab = (TextView) findViewById(R.id.tv_moment_all);
        this.classTab = (TextView) findViewById(R.id.tv_moment_class);
        // Listeners are attached only after both tabs are found, because the lambdas read these
        // fields.
        setupClickListeners();
    }

    private void setupClickListeners() {
        this.allTab.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                // Code 1 is sent first; the analytics event with type "all" is logged after the
                // callback, and only when a listener exists.
                this.listener.onSortSelected(1);
                Map<String, String> parmas = new HashMap<>();
                parmas.put("type", "all");
                AnalyticsUtils.trackEventWithParams(Utils.getApp(), "ClassMoment_Type", parmas);
            }
        });
        this.classTab.setOnClickListener(v -> {
            dismiss();
            if (this.listener != null) {
                // Code 3 is paired with the analytics type "teacher", so that code and this tab
                // must stay in step.
                this.listener.onSortSelected(3);
                Map<String, String> parmas = new HashMap<>();
                parmas.put("type", "teacher");
                AnalyticsUtils.trackEventWithParams(Utils.getApp(), "ClassMoment_Type", parmas);
            }
        });
    }

    public void setSortListener(SortListener listener) {
        this.listener = listener;
    }

    public void showSelected(View anchor, int selectedType) {
        // Both tabs are cleared first so an earlier highlight cannot persist. Any code other than
        // 1 or 3, including 2, leaves neither tab highlighted.
        this.allTab.setSelected(false);
        this.classTab.setSelected(false);
        switch (selectedType) {
            case 1:
                this.allTab.setSelected(true);
                break;
            case 2:
            default:
                break;
            case 3:
                this.classTab.setSelected(true);
                break;
        }
        // The popup is shifted 10 dp to the left of the anchor's left edge.
        showAsDropDownWithOffset(anchor, -SizeUtils.dp2px(10.0F), 0);
    }

    public interface SortListener {
        void onSortSelected(int type);
    }
}
