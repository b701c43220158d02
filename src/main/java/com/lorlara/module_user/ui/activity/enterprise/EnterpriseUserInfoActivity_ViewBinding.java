/*
 * Wires EnterpriseUserInfoActivity's annotated fields to views in the source hierarchy. The
 * constructor looks up every required view by id and assigns it to the target. The invite card
 * also gets a debouncing listener that forwards taps to target.onClick. unbind reverses all of
 * this and can run only once per binding.
 */
package com.lorlara.module_user.ui.activity.enterprise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.module_user.R;

public class EnterpriseUserInfoActivity_ViewBinding implements Unbinder {
  private EnterpriseUserInfoActivity target;

  /**
   * Kept so unbind can detach the click listener from the invite card later.
   */
  private View inviteView;

  @UiThread
  public EnterpriseUserInfoActivity_ViewBinding(final EnterpriseUserInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_user_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_user_date, "field 'tvDate'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_logo, "field 'ivLogo'", ImageView.class);
    // findRequiredView throws if the id is missing. The description names both the field and the
    // onClick method so the error points at both uses of this card.
    view = Utils.findRequiredView(source, R.id.card_enterprise_user_invite, "field 'cvInvite' and method 'onClick'");
    target.cvInvite = Utils.castView(view, R.id.card_enterprise_user_invite, "field 'cvInvite'", CardView.class);
    inviteView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps before they reach the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivEnterpriseUserInfo = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_user_info, "field 'ivEnterpriseUserInfo'", ImageView.class);
    target.cardEnterpriseUserInfo = Utils.findRequiredViewAsType(source, R.id.card_enterprise_user_info, "field 'cardEnterpriseUserInfo'", CardView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseUserInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.ivLogo = null;
    target.cvInvite = null;
    target.ivEnterpriseUserInfo = null;
    target.cardEnterpriseUserInfo = null;
    target.tvCompanyName = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it would
    // otherwise keep alive.
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
