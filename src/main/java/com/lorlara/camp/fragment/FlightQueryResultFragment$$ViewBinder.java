/*
 * Binds the single RecyclerView field of FlightQueryResultFragment through ButterKnife's
 * ViewBinder contract and returns an Unbinder that clears it. bind delegates to createUnbinder,
 * and the InnerUnbinder constructor performs the required lookup. unbind nulls the field and the
 * target, so a second call throws IllegalStateException.
 */
package com.lorlara.camp.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class FlightQueryResultFragment$$ViewBinder<T extends FlightQueryResultFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FlightQueryResultFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Required lookup: a missing or wrongly typed view fails here, and the quoted field name
      // appears in the error.
      target.rvResult = finder.findRequiredViewAsType(source, R.id.rv_traffic_flight_result, "field 'rvResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvResult = null;

      this.target = null;
    }
  }
}
