/*
 * Binds the camper screen's toolbar, title, camper list and add button into the activity's fields,
 * and sends clicks on the add button to addCamperToOrder through a debouncing listener. bind only
 * creates an InnerUnbinder, whose constructor does every lookup; unbind clears the same fields and
 * the listener, and works once, since a second call finds target null and throws.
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

public class OrderEditCamperActivity$$ViewBinder<T extends OrderEditCamperActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderEditCamperActivity> implements Unbinder {
    protected T target;

    private View viewBtnAddCamper;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
      target.rvCamper = finder.findRequiredViewAsType(source, R.id.rv_camper, "field 'rvCamper'", RecyclerView.class);
      // One lookup serves both the field and the click handler, and its error text names both, so
      // a missing view reports what needed it.
      view = finder.findRequiredView(source, R.id.btn_order_edit_camper_add, "field 'btnAddCamper' and method 'addCamperToOrder'");
      target.btnAddCamper = finder.castView(view, R.id.btn_order_edit_camper_add, "field 'btnAddCamper'");
      // Kept here so unbind can detach the listener after target.btnAddCamper has already been set
      // to null.
      viewBtnAddCamper = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.addCamperToOrder(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; failing here stops a second call from passing
      // unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.toolbar = null;
      target.tvTitle = null;
      target.rvCamper = null;
      target.btnAddCamper = null;

      // The anonymous listener captures target, so it is detached to stop the view holding the
      // activity.
      viewBtnAddCamper.setOnClickListener(null);
      viewBtnAddCamper = null;

      this.target = null;
    }
  }
}
