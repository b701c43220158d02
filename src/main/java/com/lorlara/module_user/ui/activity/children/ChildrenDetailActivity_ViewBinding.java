/*
 * Connects ChildrenDetailActivity to its layout. The constructor looks up each required view in
 * the source view and stores it in a package-visible field of the activity. Every tappable row,
 * button and tip gets a click listener that routes to the single target.onViewClicked(View)
 * handler, which tells them apart by the view passed in. Views that carry a listener are also kept
 * in private fields here, so unbind() can detach them later. The constructor runs on the UI thread
 * against an already inflated layout, and unbind() may be called only once; a second call throws.
 */
package com.lorlara.module_user.ui.activity.children;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;
import com.lorlara.module_user.ui.widget.view.StudentInfoItem;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butter Knife's Unbinder, so whoever holds the instance releases every binding through
 * unbind().
 */
public class ChildrenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, and that null is how a repeated
   * unbind() is detected.
   */
  private ChildrenDetailActivity target;

  /**
   * Each view* field keeps the exact view that received a listener. unbind() must clear the
   * listener on that view even for rows with no matching activity field, such as the health status
   * and family member rows.
   */
  private View viewRlStudentPortrait;

  private View viewTvDeleteChild;

  private View viewLnErrorTip;

  private View viewItemStudentName;

  private View viewItemStudentPassword;

  private View viewItemContactPhone;

  private View viewItemStudentSex;

  private View viewItemStudentBirthday;

  private View viewItemStudentRelation;

  private View viewItemStudentResidentsType;

  private View viewItemStudentOtherCredentials;

  private View viewLnStudentHeight;

  private View viewLnStudentWeight;

  private View viewLnStudentShoe;

  private View viewItemStudentRemark;

  private View viewLnStudentHealthStatus;

  private View viewItemFamilyMember;

  /**
   * Every lookup uses Butter Knife's required variants. These throw an IllegalStateException
   * naming the quoted field or method when an id is missing or the view has the wrong type. So one
   * absent id fails the whole binding instead of leaving a null field behind.
   */
  @UiThread
  public ChildrenDetailActivity_ViewBinding(final ChildrenDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the found instance so that the
    // same view is cast into the activity field, saved for unbind() and given a listener.
    View view;
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mCommonToolbar'", CommonToolbar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'mIvUserPortrait'", CircleImageView.class);
    // Clickable views take the same steps in order: find the untyped view, cast it into the
    // activity field, keep it in a view* field, then attach the listener.
    view = Utils.findRequiredView(source, R.id.rl_student_portrait, "field 'mRlChildPortrait' and method 'onViewClicked'");
    target.mRlChildPortrait = Utils.castView(view, R.id.rl_student_portrait, "field 'mRlChildPortrait'", RelativeLayout.class);
    viewRlStudentPortrait = view;
    // DebouncingOnClickListener drops clicks on any debounced view until a runnable it posts to
    // the main thread re-enables them. A fast double tap therefore calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnEditPortrait = Utils.findRequiredViewAsType(source, R.id.ln_edit_avatar, "field 'mLnEditPortrait'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_child, "field 'mTvDeleteChild' and method 'onViewClicked'");
    target.mTvDeleteChild = Utils.castView(view, R.id.tv_delete_child, "field 'mTvDeleteChild'", StateButton.class);
    viewTvDeleteChild = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_error_tip, "field 'mLnErrorTip' and method 'onViewClicked'");
    target.mLnErrorTip = Utils.castView(view, R.id.ln_error_tip, "field 'mLnErrorTip'", LinearLayout.class);
    viewLnErrorTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under divider_top satisfies it.
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mIvError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'mIvError'", ImageView.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_student_name, "field 'mStudentAccountNameItem' and method 'onViewClicked'");
    target.mStudentAccountNameItem = Utils.castView(view, R.id.item_student_name, "field 'mStudentAccountNameItem'", StudentInfoItem.class);
    viewItemStudentName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Found and typed in one call with no click binding. It therefore has no view* field and no
    // entry in unbind()'s listener clearing.
    target.mStudentAccountItem = Utils.findRequiredViewAsType(source, R.id.item_student_account, "field 'mStudentAccountItem'", StudentInfoItem.class);
    view = Utils.findRequiredView(source, R.id.item_student_password, "field 'mStudentPasswordItem' and method 'onViewClicked'");
    target.mStudentPasswordItem = Utils.castView(view, R.id.item_student_password, "field 'mStudentPasswordItem'", StudentInfoItem.class);
    viewItemStudentPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_contact_phone, "field 'mContactPhoneItem' and method 'onViewClicked'");
    target.mContactPhoneItem = Utils.castView(view, R.id.item_contact_phone, "field 'mContactPhoneItem'", StudentInfoItem.class);
    viewItemContactPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_student_sex, "field 'mStudentSexItem' and method 'onViewClicked'");
    target.mStudentSexItem = Utils.castView(view, R.id.item_student_sex, "field 'mStudentSexItem'", StudentInfoItem.class);
    viewItemStudentSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_student_birthday, "field 'mStudentBirthdayItem' and method 'onViewClicked'");
    target.mStudentBirthdayItem = Utils.castView(view, R.id.item_student_birthday, "field 'mStudentBirthdayItem'", StudentInfoItem.class);
    viewItemStudentBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_student_relation, "field 'mStudentRelationItem' and method 'onViewClicked'");
    target.mStudentRelationItem = Utils.castView(view, R.id.item_student_relation, "field 'mStudentRelationItem'", StudentInfoItem.class);
    viewItemStudentRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_student_residents_type, "field 'mStudentResidentsTypeItem' and method 'onViewClicked'");
    target.mStudentResidentsTypeItem = Utils.castView(view, R.id.item_student_residents_type, "field 'mStudentResidentsTypeItem'", StudentInfoItem.class);
    viewItemStudentResidentsType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_student_other_credentials, "field 'mStudentOtherResidentsTypeItem' and method 'onViewClicked'");
    target.mStudentOtherResidentsTypeItem = Utils.castView(view, R.id.item_student_other_credentials, "field 'mStudentOtherResidentsTypeItem'", StudentInfoItem.class);
    viewItemStudentOtherCredentials = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers, frames and text views are bound without listeners. Only the
    // ln_student_height, ln_student_weight and ln_student_shoe rows, bound separately, receive
    // clicks.
    target.mLnOtherResidentsContainer = Utils.findRequiredViewAsType(source, R.id.ln_other_residents, "field 'mLnOtherResidentsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ln_student_height, "field 'mLnStudentHeight' and method 'onViewClicked'");
    target.mLnStudentHeight = Utils.castView(view, R.id.ln_student_height, "field 'mLnStudentHeight'", LinearLayout.class);
    viewLnStudentHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlStudentHeight = Utils.findRequiredViewAsType(source, R.id.fl_student_height, "field 'mFlStudentHeight'", FrameLayout.class);
    target.mTvStudentHeight = Utils.findRequiredViewAsType(source, R.id.tv_student_height, "field 'mTvStudentHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_student_weight, "field 'mLnStudentWeight' and method 'onViewClicked'");
    target.mLnStudentWeight = Utils.castView(view, R.id.ln_student_weight, "field 'mLnStudentWeight'", LinearLayout.class);
    viewLnStudentWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlStudentWeight = Utils.findRequiredViewAsType(source, R.id.fl_student_weight, "field 'mFlStudentWeight'", FrameLayout.class);
    target.mTvStudentWeight = Utils.findRequiredViewAsType(source, R.id.tv_student_weight, "field 'mTvStudentWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ln_student_shoe, "field 'mLnStudentShoe' and method 'onViewClicked'");
    target.mLnStudentShoe = Utils.castView(view, R.id.ln_student_shoe, "field 'mLnStudentShoe'", LinearLayout.class);
    viewLnStudentShoe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlStudentShoe = Utils.findRequiredViewAsType(source, R.id.fl_student_shoe, "field 'mFlStudentShoe'", FrameLayout.class);
    target.mTvStudentShoe = Utils.findRequiredViewAsType(source, R.id.tv_student_shoe, "field 'mTvStudentShoe'", TextView.class);
    // Bound for display only. The clickable health status row is bound further down without an
    // activity field.
    target.mTvStudentHealthStatusContent = Utils.findRequiredViewAsType(source, R.id.tv_student_health_status_content, "field 'mTvStudentHealthStatusContent'", TextView.class);
    target.mIvStudentHealthStatusArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow_health_status, "field 'mIvStudentHealthStatusArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_student_remark, "field 'mStudentRemarkItem' and method 'onViewClicked'");
    target.mStudentRemarkItem = Utils.castView(view, R.id.item_student_remark, "field 'mStudentRemarkItem'", StudentInfoItem.class);
    viewItemStudentRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLnRemarkContent = Utils.findRequiredViewAsType(source, R.id.ln_remark_content, "field 'mLnRemarkContent'", LinearLayout.class);
    target.mTvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'mTvRemarkContent'", TextView.class);
    // Bound for its click only: the description names just the method and the activity gets no
    // field. viewLnStudentHealthStatus is the only reference kept, so unbind() can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.ln_student_health_status, "method 'onViewClicked'");
    viewLnStudentHealthStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same click-only binding as the health status row. Taps on the family member row reach
    // onViewClicked with this view as the argument.
    view = Utils.findRequiredView(source, R.id.item_familyMember, "method 'onViewClicked'");
    viewItemFamilyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor, so the activity no longer references its views and the views no
   * longer call back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChildrenDetailActivity target = this.target;
    // target was set to null by a first call, so a second call fails here before it reaches the
    // already nulled view* fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor assigned on the activity. The two click-only rows
    // have no field, so nothing is cleared for them here.
    target.mCommonToolbar = null;
    target.mContainer = null;
    target.mIvUserPortrait = null;
    target.mRlChildPortrait = null;
    target.mLnEditPortrait = null;
    target.mTvDeleteChild = null;
    target.mLnErrorTip = null;
    target.mDividerTop = null;
    target.mNestedScrollView = null;
    target.mIvError = null;
    target.mTvErrorTip = null;
    target.mStudentAccountNameItem = null;
    target.mStudentAccountItem = null;
    target.mStudentPasswordItem = null;
    target.mContactPhoneItem = null;
    target.mStudentSexItem = null;
    target.mStudentBirthdayItem = null;
    target.mStudentRelationItem = null;
    target.mStudentResidentsTypeItem = null;
    target.mStudentOtherResidentsTypeItem = null;
    target.mLnOtherResidentsContainer = null;
    target.mLnStudentHeight = null;
    target.mFlStudentHeight = null;
    target.mTvStudentHeight = null;
    target.mLnStudentWeight = null;
    target.mFlStudentWeight = null;
    target.mTvStudentWeight = null;
    target.mLnStudentShoe = null;
    target.mFlStudentShoe = null;
    target.mTvStudentShoe = null;
    target.mTvStudentHealthStatusContent = null;
    target.mIvStudentHealthStatusArrow = null;
    target.mStudentRemarkItem = null;
    target.mLnRemarkContent = null;
    target.mTvRemarkContent = null;

    // Each listener captured the activity directly, not through this.target. Removing it from the
    // view, not just nulling this field, is what stops a retained view from calling back into the
    // activity.
    viewRlStudentPortrait.setOnClickListener(null);
    viewRlStudentPortrait = null;
    viewTvDeleteChild.setOnClickListener(null);
    viewTvDeleteChild = null;
    viewLnErrorTip.setOnClickListener(null);
    viewLnErrorTip = null;
    viewItemStudentName.setOnClickListener(null);
    viewItemStudentName = null;
    viewItemStudentPassword.setOnClickListener(null);
    viewItemStudentPassword = null;
    viewItemContactPhone.setOnClickListener(null);
    viewItemContactPhone = null;
    viewItemStudentSex.setOnClickListener(null);
    viewItemStudentSex = null;
    viewItemStudentBirthday.setOnClickListener(null);
    viewItemStudentBirthday = null;
    viewItemStudentRelation.setOnClickListener(null);
    viewItemStudentRelation = null;
    viewItemStudentResidentsType.setOnClickListener(null);
    viewItemStudentResidentsType = null;
    viewItemStudentOtherCredentials.setOnClickListener(null);
    viewItemStudentOtherCredentials = null;
    viewLnStudentHeight.setOnClickListener(null);
    viewLnStudentHeight = null;
    viewLnStudentWeight.setOnClickListener(null);
    viewLnStudentWeight = null;
    viewLnStudentShoe.setOnClickListener(null);
    viewLnStudentShoe = null;
    viewItemStudentRemark.setOnClickListener(null);
    viewItemStudentRemark = null;
    viewLnStudentHealthStatus.setOnClickListener(null);
    viewLnStudentHealthStatus = null;
    viewItemFamilyMember.setOnClickListener(null);
    viewItemFamilyMember = null;
  }
}
