/*
 * Binds SettingActivity to its inflated layout. Each required view is found in the source view,
 * cast to the field's type and stored on the activity. The seven clickable views also get a
 * debouncing listener that forwards to onViewClicked, and are kept here so unbind can detach them.
 * unbind nulls the activity fields and listeners and rejects a second call.
 */
package com.lorlara.module_user.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_user.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared.
   */
  private SettingActivity target;

  /**
   * These references exist only so unbind can remove the listeners, because three of the views
   * have no matching activity field.
   */
  private View lnLanguageView;
  private View lnClearCacheView;
  private View tvLoginOutView;
  private View lnAccountView;
  private View lnPermissionView;
  private View lnPersonalInfoView;
  private View lnOtherInfoView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so every id listed here must
    // exist in user_activity_setting. The string only names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ln_language, "field 'mLnLanguage' and method 'onViewClicked'");
    target.mLnLanguage = Utils.castView(view, R.id.ln_language, "field 'mLnLanguage'", LinearLayout.class);
    lnLanguageView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive while a previous click is
    // still being handled, then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_clear_cache, "field 'mLnClearCache' and method 'onViewClicked'");
    target.mLnClearCache = Utils.castView(view, R.id.ln_clear_cache, "field 'mLnClearCache'", LinearLayout.class);
    lnClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only and get no click listener, so they are not tracked for
    // unbind.
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onViewClicked'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", StateButton.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRadiobutton1 = Utils.findRequiredViewAsType(source, R.id.radiobutton1, "field 'mRadiobutton1'", RadioButton.class);
    target.mRadiobutton2 = Utils.findRequiredViewAsType(source, R.id.radiobutton2, "field 'mRadiobutton2'", RadioButton.class);
    target.mRadiobutton3 = Utils.findRequiredViewAsType(source, R.id.radiobutton3, "field 'mRadiobutton3'", RadioButton.class);
    target.mRadiobutton4 = Utils.findRequiredViewAsType(source, R.id.radiobutton4, "field 'mRadiobutton4'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ln_account, "field 'mLnAccount' and method 'onViewClicked'");
    target.mLnAccount = Utils.castView(view, R.id.ln_account, "field 'mLnAccount'", LinearLayout.class);
    lnAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The permission row is bound for clicks only, with no activity field. Its view is kept solely
    // in lnPermissionView.
    view = Utils.findRequiredView(source, R.id.ln_permission, "method 'onViewClicked'");
    lnPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_personal_infomation, "method 'onViewClicked'");
    lnPersonalInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_other_infomation, "method 'onViewClicked'");
    lnOtherInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a failure later in this method still marks the binding as
    // cleared.
    this.target = null;

    target.mLnLanguage = null;
    target.mLnClearCache = null;
    target.mTvLanguage = null;
    target.mTvCacheSize = null;
    target.mTvLoginOut = null;
    target.mRadiobutton1 = null;
    target.mRadiobutton2 = null;
    target.mRadiobutton3 = null;
    target.mRadiobutton4 = null;
    target.mRadiogroup = null;
    target.mLnAccount = null;

    // Each click view is detached before its reference is dropped, so the views no longer hold
    // listeners pointing at the activity.
    lnLanguageView.setOnClickListener(null);
    lnLanguageView = null;
    lnClearCacheView.setOnClickListener(null);
    lnClearCacheView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    lnAccountView.setOnClickListener(null);
    lnAccountView = null;
    lnPermissionView.setOnClickListener(null);
    lnPermissionView = null;
    lnPersonalInfoView.setOnClickListener(null);
    lnPersonalInfoView = null;
    lnOtherInfoView.setOnClickListener(null);
    lnOtherInfoView = null;
  }
}
