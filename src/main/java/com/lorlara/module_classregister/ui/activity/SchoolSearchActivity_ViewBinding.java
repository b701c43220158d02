/*
 * Connects SchoolSearchActivity's six annotated fields to views in the source layout and sends
 * clicks on the close, confirm and school-error views to onViewClicked. The constructor throws
 * through Utils.findRequiredView or castView when an id is missing or has the wrong type. unbind
 * nulls the fields and detaches the three listeners, and it can succeed only once.
 */
package com.lorlara.module_classregister.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.view.SearchView;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_classregister.R;

public class SchoolSearchActivity_ViewBinding implements Unbinder {
  private SchoolSearchActivity target;

  /**
   * The three click-bound views are kept so that unbind can remove their listeners after the
   * target fields are cleared.
   */
  private View viewClose;

  private View viewSure;

  private View viewSchoolError;

  @UiThread
  public SchoolSearchActivity_ViewBinding(final SchoolSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.btn_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    // Clicks pass through DebouncingOnClickListener first; onViewClicked then applies its own
    // isFastClick check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", StateButton.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_school_error, "field 'mTvSchoolError' and method 'onViewClicked'");
    target.mTvSchoolError = Utils.castView(view, R.id.tv_school_error, "field 'mTvSchoolError'", TextView.class);
    viewSchoolError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSearchActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mSearchView = null;
    target.mTvSure = null;
    target.mRvSearchList = null;
    target.mTvSchoolError = null;
    target.mStatusView = null;

    // Each listener is cleared before its view reference is dropped, so the view no longer holds
    // the target through the anonymous listener.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewSchoolError.setOnClickListener(null);
    viewSchoolError = null;
  }
}
