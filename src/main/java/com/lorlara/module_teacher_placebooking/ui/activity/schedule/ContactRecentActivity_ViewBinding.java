/*
 * Binds five views of ContactRecentActivity from the given root into its fields. Clicks on the
 * close button, confirm text and attendee row go to its onViewClicked. unbind clears those fields
 * and the three listeners, and it can be called only once.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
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

public class ContactRecentActivity_ViewBinding implements Unbinder {
  private ContactRecentActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field is cleared.
   */
  private View btnCloseView;

  private View tvSureView;

  private View lnAttendeeView;

  @UiThread
  public ContactRecentActivity_ViewBinding(final ContactRecentActivity target, View source) {
    this.target = target;

    View view;
    // Throws an error naming mBtnClose and onViewClicked if the layout has no btn_close.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler and the bottom count text have no click handler, so only the activity's field
    // is set for them.
    target.mRvRecentContact = Utils.findRequiredViewAsType(source, R.id.rv_recent_contact, "field 'mRvRecentContact'", RecyclerView.class);
    target.mTvBottomHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'mTvBottomHasSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_attendee, "field 'mLnAttendee' and method 'onViewClicked'");
    target.mLnAttendee = Utils.castView(view, R.id.ln_attendee, "field 'mLnAttendee'", LinearLayout.class);
    lnAttendeeView = view;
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
    ContactRecentActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mRvRecentContact = null;
    target.mTvBottomHasSelect = null;
    target.mTvSure = null;
    target.mLnAttendee = null;

    // Detaching the listeners stops further clicks from reaching an activity whose fields are now
    // null.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    lnAttendeeView.setOnClickListener(null);
    lnAttendeeView = null;
  }
}
