/*
 * Shows a panel at the top of the screen that lists the names of the ClassScheduleWeekBean entries
 * it is given, as chips in a flow container. The caller puts an ArrayList of these beans into the
 * argument Bundle under "list". initViews first moves the dialog window, then creates one styled
 * TextView per entry and appends it to the binding's flowLayout in list order.
 */
package com.lorlara.module_classschedule.ui.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlara.library_base.base.BaseDialogFragment;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.module_classschedule.R;
import com.lorlara.module_classschedule.api.result.ClassScheduleWeekBean;
import com.lorlara.module_classschedule.databinding.ClassscheduleDialogSelectTimeTableBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SelectTimeTableDialog extends BaseDialogFragment<ClassscheduleDialogSelectTimeTableBinding, EmptyVM> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getStyleResId() {
        // Applies a custom dialog theme in place of the base class's style.
        return R.style.CustomDialogStyle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classschedule_dialog_select_time_table;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void initViews() {
        // getDialog can be null, for example when the fragment is not shown as a dialog. The
        // window offset is then skipped, but the chips are still built.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // move the window 48dp down from the top
                WindowManager.LayoutParams params = buildWindowParams(window);
                params.y += com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(48f);
                window.setAttributes(params);
            }
        }

        Bundle arguments = getArguments();
        // Missing arguments or a missing "list" key both give null here.
        Serializable listArgument = arguments == null ? null : arguments.getSerializable("list");
        // Anything other than an ArrayList yields null and no chips. The element type is not
        // checked, so an element of another class fails with ClassCastException when the loop
        // below reads it.
        ArrayList<ClassScheduleWeekBean> list = (listArgument instanceof ArrayList) ? (ArrayList<ClassScheduleWeekBean>) listArgument : null;

        if (list != null) {
            for (ClassScheduleWeekBean it : list) {
                TextView textView = new TextView(getBaseActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // No left margin, but 12pt at the top, right and bottom, converted to pixels.
                layoutParams.setMargins(0, com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f), com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f), com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f));
                textView.setLayoutParams(layoutParams);
                textView.setBackground(ContextCompat.getDrawable(getBaseActivity(), R.drawable.radius6_solid_f6f7f9));
                textView.setTextSize(14f);
                // A long name stays on one line and is cut off with a trailing ellipsis.
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.black_394353));
                textView.setText(it.getName());
                textView.setGravity(Gravity.CENTER);
                int px12 = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(12f);
                int px4 = com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(4f);
                textView.setPadding(px12, px4, px12, px4);
                // clicks are consumed without further action
                textView.setOnClickListener(v -> {
                });

                ViewGroup flowLayout = getBinding().flowLayout;
                // Views are added only when the binding exposes a flowLayout; otherwise the
                // created TextView is dropped.
                if (flowLayout != null) {
                    flowLayout.addView(textView);
                }
            }
        }
    }

    @Override
    public void initData() { }

    @Override
    public void initListeners() { }

    @Override
    public void clearViews() {
        // viewCache is emptied here each time the view is destroyed.
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the cache is cleared only once the base class has
        // torn down the view.
        clearViews();
    }
}
