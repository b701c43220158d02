/*
 * Connects SearchActivity's view fields and its click handling to the inflated layout, and later
 * disconnects them. bind hands off to createUnbinder, whose InnerUnbinder constructor looks up
 * each view by id, casts it to the field's type and assigns it to the target. It also attaches
 * debounced click listeners to the search/cancel text and to the record-delete icon, and both
 * listeners route to clickProcess. The unbinder keeps those two views so that unbind can detach
 * their listeners; unbind then nulls every bound field and the target.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * Public and non-final, so a subclass can replace the unbinder that bind returns.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the clickable view so unbind can remove its listener even after the matching target
     * field has been nulled.
     */
    private View viewSearchOrCancel;

    private View viewRecordDel;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tflHotWords = finder.findRequiredViewAsType(source, R.id.tfl_hot_search, "field 'tflHotWords'", TagFlowLayout.class);
      target.rvSearchRecord = finder.findRequiredViewAsType(source, R.id.rv_search_record, "field 'rvSearchRecord'", RecyclerView.class);
      // Looked up as a plain View first because one view feeds both the field and the click
      // binding, and the description names both if the id is missing.
      view = finder.findRequiredView(source, R.id.tv_search_or_cancel, "field 'tvSearchOrCancel' and method 'clickProcess'");
      target.tvSearchOrCancel = finder.castView(view, R.id.tv_search_or_cancel, "field 'tvSearchOrCancel'");
      viewSearchOrCancel = view;
      // The debouncing listener ignores a click that arrives while an earlier one is still
      // pending, so a quick double tap does not fire clickProcess twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clickProcess(clicked);
        }
      });
      target.etKeyword = finder.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'etKeyword'", EditText.class);
      target.rlRecordTitle = finder.findRequiredViewAsType(source, R.id.rl_search_record_title, "field 'rlRecordTitle'", RelativeLayout.class);
      target.viewRecordSplit = finder.findRequiredView(source, R.id.view_search_record_split, "field 'viewRecordSplit'");
      // The delete icon has no field in the activity, only a click binding, so this unbinder holds
      // the sole reference to it.
      view = finder.findRequiredView(source, R.id.iv_search_record_del, "method 'clickProcess'");
      viewRecordDel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clickProcess(clicked);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already run, so a second unbind fails here
      // instead of touching views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tflHotWords = null;
      target.rvSearchRecord = null;
      target.tvSearchOrCancel = null;
      target.etKeyword = null;
      target.rlRecordTitle = null;
      target.viewRecordSplit = null;

      // Listeners are detached before the references are dropped, so the views stop calling back
      // into the activity.
      viewSearchOrCancel.setOnClickListener(null);
      viewSearchOrCancel = null;
      viewRecordDel.setOnClickListener(null);
      viewRecordDel = null;

      this.target = null;
    }
  }
}
