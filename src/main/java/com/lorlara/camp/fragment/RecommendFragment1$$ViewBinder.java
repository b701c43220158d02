/*
 * Binds the swipe refresh layout and the recommend list to the fragment's two fields and sets no
 * click listeners; each lookup throws if its id is missing or the view has the wrong class.
 */
package com.lorlara.camp.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * Binds RecommendFragment1's views and clicks (ButterKnife's generated binder).
 */
public class RecommendFragment1$$ViewBinder<T extends RecommendFragment1> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    // refreshLayout uses the swipelayout_collect id, whose name does not match the field.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.swipelayout_collect, "field 'refreshLayout'", android.support.v4.widget.SwipeRefreshLayout.class);
    target.rvListView = finder.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvListView'", android.support.v7.widget.RecyclerView.class);
    return Unbinder.EMPTY;
  }
}
