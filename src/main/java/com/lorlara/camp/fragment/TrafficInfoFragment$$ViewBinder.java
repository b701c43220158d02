/*
 * Connects a TrafficInfoFragment to its inflated layout and later detaches it. bind hands off to
 * InnerUnbinder, whose constructor looks up the list, the add-entry row and its label by id and
 * stores them in the fragment's fields. It also routes clicks on the row to addTrafficInfo. unbind
 * reverses each step, and calling it a second time throws.
 */
package com.lorlara.camp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class TrafficInfoFragment$$ViewBinder<T extends com.lorlara.camp.fragment.TrafficInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.TrafficInfoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same row view.
     */
    private View viewTrafficAdd;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rvTrafficInfo = finder.findRequiredViewAsType(source, R.id.rv_traffic_info, "field 'rvTrafficInfo'", RecyclerView.class);
      viewTrafficAdd = finder.findRequiredView(source, R.id.ll_traffic_info_add, "field 'llTraffictAdd' and method 'addTrafficInfo'");
      target.llTraffictAdd = finder.castView(viewTrafficAdd, R.id.ll_traffic_info_add, "field 'llTraffictAdd'");
      // Repeat taps in quick succession are dropped, so each one does not run addTrafficInfo.
      viewTrafficAdd.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.addTrafficInfo(p0);
        }
      });
      target.tvTrafficAdd = finder.findRequiredViewAsType(source, R.id.tv_traffic_info_add, "field 'tvTrafficAdd'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so the second call fails instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvTrafficInfo = null;
      target.llTraffictAdd = null;
      target.tvTrafficAdd = null;

      // The listener closes over target, so removing it stops the row from reaching the fragment
      // after unbind.
      viewTrafficAdd.setOnClickListener(null);
      viewTrafficAdd = null;

      this.target = null;
    }
  }
}
