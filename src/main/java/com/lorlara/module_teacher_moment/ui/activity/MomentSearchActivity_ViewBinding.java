/*
 * Wires the search screen's container and search view into its fields on construction and clears
 * them in unbind. Clicks on the cancel view reach onViewClicked through a debouncing listener,
 * which drops rapid repeat clicks.
 */
package com.lorlara.module_teacher_moment.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.module_teacher_moment.R;

/**
 * Binds the search screen's container and search view; the cancel text calls onViewClicked.
 */
public class MomentSearchActivity_ViewBinding implements Unbinder {
  private MomentSearchActivity target;

  private View viewTvCancel;

  @UiThread
  public MomentSearchActivity_ViewBinding(final MomentSearchActivity target, View source) {
    this.target = target;

    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", SearchView.class);
    // The view is kept in a field only so unbind can remove its listener; findRequiredView fails
    // with the quoted description if the layout lacks the view.
    viewTvCancel = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentSearchActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlFragmentContainer = null;
    target.mSearchView = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
