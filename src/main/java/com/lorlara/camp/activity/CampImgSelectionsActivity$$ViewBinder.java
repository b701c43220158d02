/*
 * Binds the three views CampImgSelectionsActivity uses into its fields and clears them again. bind
 * passes straight to createUnbinder, whose InnerUnbinder looks each view up by id in its
 * constructor and keeps the target so that unbind can null the same fields later.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class CampImgSelectionsActivity$$ViewBinder<T extends com.lorlara.camp.activity.CampImgSelectionsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.activity.CampImgSelectionsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string goes into the failure message when the id is missing or the view
      // has another type.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.rvCampImgselections = finder.findRequiredViewAsType(source, R.id.rv_camp_img_selection, "field 'rvCampImgselections'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.rvCampImgselections = null;

      this.target = null;
    }
  }
}
