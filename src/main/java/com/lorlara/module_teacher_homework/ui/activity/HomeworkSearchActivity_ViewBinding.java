/*
 * Binds HomeworkSearchActivity's fragment container, cancel text and search view by resource id,
 * and forwards cancel clicks to onViewClicked. unbind clears those fields, detaches the cancel
 * listener, and throws if it is called a second time.
 */
package com.lorlara.module_teacher_homework.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.module_teacher_homework.R;

/**
 * Holds the activity and the cancel view between construction and unbind.
 */
public class HomeworkSearchActivity_ViewBinding implements Unbinder {
  private HomeworkSearchActivity target;

  private View viewCancel;

  @UiThread
  public HomeworkSearchActivity_ViewBinding(final HomeworkSearchActivity target, View source) {
    this.target = target;

    View view;
    // The field is named mFlFragmentContainer, but it is looked up by the id
    // rl_fragment_container, the same id the activity adds its fragment to.
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.rl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    // The cancel view is found once, cast into the field, kept for unbind, and given a debouncing
    // listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkSearchActivity target = this.target;
    // The null target marks bindings that were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlFragmentContainer = null;
    target.mTvCancel = null;
    target.mSearchView = null;

    // Uses the kept reference because the activity's mTvCancel was nulled just above.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
