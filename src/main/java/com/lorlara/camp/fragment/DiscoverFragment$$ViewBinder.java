/*
 * Binds the two views DiscoverFragment needs, its list and its pull-to-refresh layout, onto the
 * fragment's fields when the Butter Knife library binds it, and clears them again on unbind. The
 * unbinder holds the target only until the first unbind call.
 */
package com.lorlara.camp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Lookups run in the unbinder's constructor, so both fields are set by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DiscoverFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rvListView = finder.findRequiredViewAsType(source, R.id.rv_discover_list, "field 'rvListView'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.swipelayout_discover, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already nulled and throws rather than silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvListView = null;
      target.refreshLayout = null;

      this.target = null;
    }
  }
}
