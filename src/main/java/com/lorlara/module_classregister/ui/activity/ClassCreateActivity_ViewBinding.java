/*
 * Binds the activity's views by id and routes clicks on the send button and the grade and semester
 * rows to onViewClicked, in ButterKnife's binding form. Every lookup is required, so the
 * constructor must run on a view that already holds the layout, and a missing id fails there.
 * unbind nulls each field and listener and may run only once.
 */
package com.lorlara.module_classregister.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_classregister.R;

public class ClassCreateActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards marks the bindings as gone.
     */
    private ClassCreateActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View tvSendView;

    private View gradeContainerView;

    private View semesterContainerView;

    /**
     * Each lookup names its field or method in the message, so a missing or mistyped view fails
     * with a clear error. DebouncingOnClickListener suppresses repeat clicks before onViewClicked
     * applies its own fast-click check.
     */
    @UiThread
    public ClassCreateActivity_ViewBinding(final ClassCreateActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
        target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
        target.mTvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'mTvGradeName'", TextView.class);
        target.mTvSemesterName = Utils.findRequiredViewAsType(source, R.id.tv_semester_name, "field 'mTvSemesterName'", TextView.class);
        target.llSemester = Utils.findRequiredViewAsType(source, R.id.ll_semester_select, "field 'llSemester'", LinearLayout.class);
        target.mRvClassName = Utils.findRequiredViewAsType(source, R.id.rv_class_name, "field 'mRvClassName'", RecyclerView.class);
        target.mIvClassNameFillTip = Utils.findRequiredViewAsType(source, R.id.iv_class_name_fill_tip, "field 'mIvClassNameFillTip'", ImageView.class);
        // The send button is looked up untyped first so the same view serves both the cast field
        // and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onViewClicked'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", StateButton.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtCustomClassName = Utils.findRequiredViewAsType(source, R.id.et_custom_class_name, "field 'mEtCustomClassName'", EditText.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.llClassInfo = Utils.findRequiredViewAsType(source, R.id.ll_class_info, "field 'llClassInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_grade_container, "method 'onViewClicked'");
        gradeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_semester_container, "method 'onViewClicked'");
        semesterContainerView = view;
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
        ClassCreateActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonToolbar = null;
        target.mTvSchoolName = null;
        target.mTvGradeName = null;
        target.mTvSemesterName = null;
        target.llSemester = null;
        target.mRvClassName = null;
        target.mIvClassNameFillTip = null;
        target.mTvSend = null;
        target.mEtCustomClassName = null;
        target.mNestedScrollView = null;
        target.llClassInfo = null;

        // Listeners are detached so the views no longer reach the activity through their
        // callbacks.
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        gradeContainerView.setOnClickListener(null);
        gradeContainerView = null;
        semesterContainerView.setOnClickListener(null);
        semesterContainerView = null;
    }
}
