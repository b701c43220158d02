/*
 * Binds MeetingAddressActivity's views by id and sends clicks on btn_close, tv_finish and
 * tv_booking through a debouncing listener to onViewClicked; unbind clears the fields and
 * listeners.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_placebooking.R;

/**
 * Keeps the target and the three clickable views so unbind can detach their listeners; a null
 * target means the bindings are already cleared.
 */
public class MeetingAddressActivity_ViewBinding implements Unbinder {
    private MeetingAddressActivity target;

    private View viewBtnClose;
    private View viewTvFinish;
    private View viewTvBooking;

    @UiThread
    public MeetingAddressActivity_ViewBinding(final MeetingAddressActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent from source, naming the field and method in
        // the message.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The address field is bound as a field only, with no click listener.
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_booking, "field 'mTvBooking' and method 'onViewClicked'");
        target.mTvBooking = Utils.castView(view, R.id.tv_booking, "field 'mTvBooking'", TextView.class);
        viewTvBooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call finds target null and throws; otherwise it nulls the activity's view fields
     * and then removes each click listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeetingAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnClose = null;
        target.mTvFinish = null;
        target.mEtAddress = null;
        target.mTvBooking = null;

        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewTvBooking.setOnClickListener(null);
        viewTvBooking = null;
    }
}
