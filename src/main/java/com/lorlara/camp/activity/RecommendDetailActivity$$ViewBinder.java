/*
 * Attaches the four views that RecommendDetailActivity uses: its toolbar, title, list and
 * pull-to-refresh container. bind passes straight to createUnbinder, whose InnerUnbinder
 * constructor looks each view up by id and assigns it to the target's field. unbind sets those
 * fields back to null and may run only once per binding.
 */
package com.lorlara.camp.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class RecommendDetailActivity$$ViewBinder<T extends RecommendDetailActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommendDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws, naming the field, if the id is absent from the layout or the view has
      // another class.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.rvDetail = finder.findRequiredViewAsType(source, R.id.rv_recommend_detail, "field 'rvDetail'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.swipelayout_recommend_detail, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call throws rather than clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.rvDetail = null;
      target.refreshLayout = null;

      this.target = null;
    }
  }
}
