/*
 * Binds the views of ContactAttendeeActivity's layout to its @BindView fields and routes taps on
 * the cancel, pick-contact, select-all and confirm views to onViewClicked. These are the same four
 * ids listed in that method's @OnClick. Each clickable view is kept so that unbind can remove its
 * listener. unbind runs once: it nulls the activity's view fields, which is the state the
 * activity's null check on mIvSelectAll guards against, then detaches the listeners. A second call
 * throws.
 */
package com.lorlara.module_teacher_placebooking.ui.activity.schedule;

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

import com.lorlara.module_teacher_placebooking.R;

public class ContactAttendeeActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private ContactAttendeeActivity target;

  private View cancelView;
  private View selectContactView;
  private View selectAllView;
  private View sureView;

  @UiThread
  public ContactAttendeeActivity_ViewBinding(ContactAttendeeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // The anonymous listener holds the constructor's target parameter, which is why unbind must
    // remove it and not just null the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked branches on v's id, so each of the four views reaches its own action
        // through this shared call.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_contact, "field 'mRlSelectContact' and method 'onViewClicked'");
    target.mRlSelectContact = Utils.castView(view, R.id.rl_select_contact, "field 'mRlSelectContact'", FrameLayout.class);
    selectContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The select-all icon is not clickable itself; taps arrive through rl_select_all, and the
    // activity reads and sets the icon's selected state.
    target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_all, "field 'mRlSelectAll' and method 'onViewClicked'");
    target.mRlSelectAll = Utils.castView(view, R.id.rl_select_all, "field 'mRlSelectAll'", RelativeLayout.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list and both count labels are only bound, so they have no saved view field.
    target.mRvRecentContact = Utils.findRequiredViewAsType(source, R.id.rv_recent_contact, "field 'mRvRecentContact'", RecyclerView.class);
    target.mTvBottomHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select, "field 'mTvBottomHasSelect'", TextView.class);
    target.mTvHasSelect = Utils.findRequiredViewAsType(source, R.id.tv_has_select2, "field 'mTvHasSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = view;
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
    ContactAttendeeActivity target = this.target;
    // Guards against a second call. The target is read into a local first so the fields below can
    // still be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mRlSelectContact = null;
    target.mIvSelectAll = null;
    target.mRlSelectAll = null;
    target.mRvRecentContact = null;
    target.mTvBottomHasSelect = null;
    target.mTvHasSelect = null;
    target.mTvSure = null;

    // Detaching the listeners drops the last references these views keep to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    selectContactView.setOnClickListener(null);
    selectContactView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
