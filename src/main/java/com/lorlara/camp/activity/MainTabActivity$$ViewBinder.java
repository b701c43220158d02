/*
 * Fills three view fields of MainTabActivity and routes clicks on the search bar to clickSearch.
 * The search bar is looked up twice: once for its field and once for the listener.
 */
package com.lorlara.camp.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

/**
 * Binds MainTabActivity's views and clicks (ButterKnife's generated binder).
 */
public class MainTabActivity$$ViewBinder<T extends MainTabActivity> implements ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent or the view has another type, so the layout
   * must keep these ids and view types.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", android.widget.TextView.class);
    target.llSearch = finder.findRequiredViewAsType(source, R.id.ll_home_search, "field 'llSearch'", android.widget.LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
    view = finder.findRequiredView(source, R.id.ll_home_search, "method 'clickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
    // Nothing is undone on unbind, so the fields keep their views.
    return Unbinder.EMPTY;
  }
}
