/*
 * Connects HomeworkSubmitListActivity to its layout: the constructor looks up six views in source,
 * stores them in the activity's fields, and routes clicks on the close and question buttons to
 * onViewClicked. unbind reverses all of it and can succeed only once.
 */
package com.lorlara.module_homework.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_homework.R;

public class HomeworkSubmitListActivity_ViewBinding implements Unbinder {
    private HomeworkSubmitListActivity target;

    /**
     * Kept only so unbind can detach the listeners; the question button has no field on the
     * activity.
     */
    private View viewBtnClose;

    private View viewIvQuestion;

    /**
     * Must run on the main thread; each required lookup fails at once if its id is missing from
     * source, and the quoted text names the field or method in the error.
     */
    @UiThread
    public HomeworkSubmitListActivity_ViewBinding(final HomeworkSubmitListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        viewBtnClose = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been dispatched; the activity adds its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvHomework = Utils.findRequiredViewAsType(source, R.id.rv_homework, "field 'mRvHomework'", RecyclerView.class);
        target.mFlToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'mFlToolbar'", FrameLayout.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
        viewIvQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * target is cleared first so a second call throws instead of touching a released activity;
     * subclasses that override this must call through.
     */
    @Override
    @CallSuper
    public void unbind() {
        HomeworkSubmitListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnClose = null;
        target.mRvHomework = null;
        target.mFlToolbar = null;
        target.mRlContainer = null;
        target.mTvTitle = null;
        target.mStatusView = null;

        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewIvQuestion.setOnClickListener(null);
        viewIvQuestion = null;
    }
}
