/*
 * Connects FastAddCamperActivity to its layout through ButterKnife. bind hands back an
 * InnerUnbinder, and its constructor does all the work: it looks up each view in source, stores
 * nine of them on the target activity, and routes clicks on five views to the activity's
 * clickProcess. unbind later reverses every one of these steps. bind and unbind therefore form a
 * pair, and the unbinder cannot be unbound a second time.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class FastAddCamperActivity$$ViewBinder<T extends FastAddCamperActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup runs inside the InnerUnbinder constructor, so an absent required view fails
    // here, during bind, rather than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FastAddCamperActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; a null value here is how a second unbind call is detected.
     */
    protected T target;

    /**
     * This and the next four fields keep the clickable views only so that unbind can take their
     * click listeners off again.
     */
    private View view2131624085;

    private View view2131624100;

    private View view2131624087;

    private View view2131624107;

    private View view2131624146;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each click-only view in turn; each value is copied into its own field before
      // the next lookup overwrites it.
      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_add_camper_gender, "field 'tvGender'", TextView.class);
      target.tvIDType = finder.findRequiredViewAsType(source, R.id.tv_add_camper_identity_type, "field 'tvIDType'", TextView.class);
      target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_add_camper_age, "field 'tvAge'", TextView.class);
      target.etName = finder.findRequiredViewAsType(source, R.id.et_add_camper_name, "field 'etName'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_add_camper_phone, "field 'etPhone'", EditText.class);
      target.etIdentityNo = finder.findRequiredViewAsType(source, R.id.et_add_camper_identity_no, "field 'etIdentityNo'", EditText.class);
      target.etHealthCondition = finder.findRequiredViewAsType(source, R.id.et_add_camper_health_condition, "field 'etHealthCondition'", TextView.class);
      // All five click-only views send clicks to the same clickProcess, which tells them apart by
      // view id; the debouncing listener filters out repeat taps that land before the earlier
      // click has been handled.
      view = finder.findRequiredView(source, R.id.rl_add_camper_gender, "method 'clickProcess'");
      view2131624085 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_camper_identity_type, "method 'clickProcess'");
      view2131624100 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_camper_age, "method 'clickProcess'");
      view2131624087 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_camper_add, "method 'clickProcess'");
      view2131624107 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_fast_add_camper_health, "method 'clickProcess'");
      view2131624146 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind, which would otherwise call setOnClickListener on the view fields
      // already nulled below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.tvGender = null;
      target.tvIDType = null;
      target.tvAge = null;
      target.etName = null;
      target.etPhone = null;
      target.etIdentityNo = null;
      target.etHealthCondition = null;

      // Removing each listener drops the anonymous listener that captured target, so the views no
      // longer keep the activity reachable.
      view2131624085.setOnClickListener(null);
      view2131624085 = null;
      view2131624100.setOnClickListener(null);
      view2131624100 = null;
      view2131624087.setOnClickListener(null);
      view2131624087 = null;
      view2131624107.setOnClickListener(null);
      view2131624107 = null;
      view2131624146.setOnClickListener(null);
      view2131624146 = null;

      this.target = null;
    }
  }
}
