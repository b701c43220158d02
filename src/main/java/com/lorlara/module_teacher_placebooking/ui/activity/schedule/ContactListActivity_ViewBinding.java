/*
 * Looks up each view a ContactListActivity needs in the given root view and assigns it to the
 * matching field of the activity. Clicks on five of those views (close, search, confirm, attendee
 * row and select-all row) all go to the activity's single onViewClicked method. The constructor
 * runs on the UI thread once the layout exists. unbind reverses it by clearing the fields and
 * detaching the listeners.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_teacher_placebooking.R;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  /**
   * Each view that gets a click listener is also held in its own field here, apart from the
   * activity's field, so unbind can still reach it and detach the listener after the activity's
   * fields are nulled.
   */
  private View btnCloseView;

  private View ivSearchView;

  private View tvSureView;

  private View lnAttendeeView;

  private View rlSelectAllView;

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the description string
    // names the field and method in that error. castView then checks that the view really is an
    // ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    btnCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together. Every bound click
    // lands in the same onViewClicked, so that method has to tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one step and are not kept here,
    // since unbind only has to clear the activity's field for them.
    target.mRvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'mRvContact'", RecyclerView.class);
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
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_attendee, "field 'mLnAttendee' and method 'onViewClicked'");
    target.mLnAttendee = Utils.castView(view, R.id.ln_attendee, "field 'mLnAttendee'", LinearLayout.class);
    lnAttendeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_all, "field 'mRlSelectAll' and method 'onViewClicked'");
    target.mRlSelectAll = Utils.castView(view, R.id.rl_select_all, "field 'mRlSelectAll'", RelativeLayout.class);
    rlSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'mRvGroup'", RecyclerView.class);
    // The two dividers are bound as plain View, so no cast is needed.
    target.mDividerTop = Utils.findRequiredView(source, R.id.top_divider, "field 'mDividerTop'");
    target.mDividerBottom = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mDividerBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    // A second call fails fast here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mIvSearch = null;
    target.mRvContact = null;
    target.mTvBottomHasSelect = null;
    target.mTvSure = null;
    target.mTvTitle = null;
    target.mLnAttendee = null;
    target.mIvSelectAll = null;
    target.mRlSelectAll = null;
    target.mRvGroup = null;
    target.mDividerTop = null;
    target.mDividerBottom = null;

    // Removing the listeners means the kept views no longer hold the anonymous listeners, and
    // those listeners reference the activity.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    lnAttendeeView.setOnClickListener(null);
    lnAttendeeView = null;
    rlSelectAllView.setOnClickListener(null);
    rlSelectAllView = null;
  }
}
