/*
 * Wires TeacherDetailActivity's fields to views in an inflated layout and detaches them again. The
 * constructor looks up each required view by id in source, casts it to the field's type and stores
 * it on the target. Four of those views (avatar, remark row, phone, chat button) also get
 * debounced click listeners that all forward to target.onViewClicked, so the activity tells them
 * apart by the clicked view. The clickable views are kept in their own fields so unbind can remove
 * their listeners. unbind may run only once: it nulls the target reference first, then every bound
 * field, then the listeners.
 */
package com.lorlara.module_teacher_message.ui.activity.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_message.R;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private TeacherDetailActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the three fields below follow the
   * same pattern.
   */
  private View avatarView;

  private View remarkView;

  private View phoneView;

  private View chatView;

  @UiThread
  public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails here at bind time rather than as a later null pointer.
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    // Clickable views are found first as a plain View and then cast, so one reference can carry
    // the listener and also fill the typed field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an accepted one, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mIvRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_remark, "field 'mRlRemark' and method 'onViewClicked'");
    target.mRlRemark = Utils.castView(view, R.id.rl_remark, "field 'mRlRemark'", RelativeLayout.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'mTvChat' and method 'onViewClicked'");
    // Bound as a StateButton; castView throws if the view at tv_chat is of another type.
    target.mTvChat = Utils.castView(view, R.id.tv_chat, "field 'mTvChat'", StateButton.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonToolbar = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvRemark = null;
    target.mIvRightArrow = null;
    target.mRlRemark = null;
    target.mTvPhone = null;
    target.mTvChat = null;
    target.mTvEmail = null;
    target.mStatusView = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
