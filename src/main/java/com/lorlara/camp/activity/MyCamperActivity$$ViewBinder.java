/*
 * Connects a MyCamperActivity to its layout and to its add/delete button. The InnerUnbinder
 * constructor finds the toolbar, list and title by id. It finds the button once, stores it both in
 * the activity's field and in clickedView, and attaches a debouncing listener that forwards taps
 * to addCamper. unbind clears the four fields and detaches that listener, which is why the button
 * view is kept here.
 */
package com.lorlara.camp.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

// Generated code from Butter Knife. Do not modify!
public class MyCamperActivity$$ViewBinder<T extends MyCamperActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCamperActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener after the activity's field has been
     * nulled.
     */
    private View clickedView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.rvListView = finder.findRequiredViewAsType(source, R.id.rv_my_camper_list, "field 'rvListView'", RecyclerView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_my_camper_add, "field 'btnEditCamper' and method 'addCamper'");
      target.btnEditCamper = finder.castView(view, R.id.btn_my_camper_add, "field 'btnEditCamper'");
      clickedView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The tapped view is passed on unchanged; addCamper casts it to Button to read its
          // label.
          target.addCamper(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.rvListView = null;
      target.tvTitle = null;
      target.btnEditCamper = null;

      clickedView.setOnClickListener(null);
      clickedView = null;

      this.target = null;
    }
  }
}
