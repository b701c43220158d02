package com.lorlara.module_message.ui.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_message.R;

/**
 * Binds the activity's toolbar, list and status view from the layout, and routes help and suggest
 * clicks to onViewClicked.
 */
public class MessageVSchoolActivity_ViewBinding implements Unbinder {
    private MessageVSchoolActivity target;

    private View helpView;
    private View suggestView;

    /**
     * Each required lookup throws if the id is absent or the view has another type, so a layout
     * change fails here at bind time.
     */
    @UiThread
    public MessageVSchoolActivity_ViewBinding(final MessageVSchoolActivity target, View source) {
        this.target = target;

        View view;
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
        target.mRvStudentMessage = Utils.findRequiredViewAsType(source, R.id.rv_student_message, "field 'mRvStudentMessage'", RecyclerView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        // Kept so unbind can remove the listener it sets.
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_suggest, "method 'onViewClicked'");
        suggestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageVSchoolActivity target = this.target;
        // A second unbind fails here, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlToolbar = null;
        target.mRvStudentMessage = null;
        target.mStatusView = null;

        helpView.setOnClickListener(null);
        helpView = null;
        suggestView.setOnClickListener(null);
        suggestView = null;
    }
}
