/*
 * Binds ContactSearchActivity's views by id from a source view and routes clicks on btn_close,
 * iv_search, tv_sure and ln_attendee to its onViewClicked; unbind reverses both.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_placebooking.R;

/**
 * Keeps the target and the four clickable views so unbind can detach their listeners; a null
 * target marks the bindings as cleared.
 */
public class ContactSearchActivity_ViewBinding implements Unbinder {
    private ContactSearchActivity target;

    private View viewBtnClose;
    private View viewTvSure;
    private View viewIvSearch;
    private View viewLnAttendee;

    /**
     * Each lookup uses ButterKnife's required-view helpers, which throw if the id is missing from
     * source; the description string names the field in that error. Clicks pass through
     * DebouncingOnClickListener before onViewClicked, which then applies its own ClickUtils
     * fast-click check.
     */
    @UiThread
    public ContactSearchActivity_ViewBinding(final ContactSearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The search field, result list and selected-count label get fields only, with no click
        // listener.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", TextView.class);
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvContactSearch = Utils.findRequiredViewAsType(source, R.id.rv_contact_search, "field 'mRvContactSearch'", RecyclerView.class);
        target.mTvBottomHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'mTvBottomHasSelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_attendee, "field 'mLnAttendee' and method 'onViewClicked'");
        target.mLnAttendee = Utils.castView(view, R.id.ln_attendee, "field 'mLnAttendee'", LinearLayout.class);
        viewLnAttendee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run once per binding: a second call finds target null and throws. It nulls each view
     * field on the activity, then clears the four click listeners so those views no longer call
     * into it.
     */
    @Override
    @CallSuper
    public void unbind() {
        ContactSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnClose = null;
        target.mEtSearch = null;
        target.mIvSearch = null;
        target.mRvContactSearch = null;
        target.mTvBottomHasSelect = null;
        target.mTvSure = null;
        target.mLnAttendee = null;

        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewLnAttendee.setOnClickListener(null);
        viewLnAttendee = null;
    }
}
