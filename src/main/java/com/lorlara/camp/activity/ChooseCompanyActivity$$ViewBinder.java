/*
 * Looks up this activity's toolbar, title text and company list views in the given source and
 * assigns them to the target's fields, then clears those fields again on unbind. bind passes
 * straight to createUnbinder, and the InnerUnbinder constructor does every lookup, so the fields
 * are set as soon as bind returns; unbind is meant to run once per bind.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class ChooseCompanyActivity$$ViewBinder<T extends ChooseCompanyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChooseCompanyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one; the quoted field name is the label the finder uses when it
      // reports a missing view or a view of the wrong type.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.rvCompany = finder.findRequiredViewAsType(source, R.id.rv_choose_company, "field 'rvCompany'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws rather than passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.rvCompany = null;

      this.target = null;
    }
  }
}
