/*
 * Connects a TraficInfoQueryFragment to its layout and later detaches it. The InnerUnbinder
 * constructor looks up, by id, the tab indicator, the plane/train radio group, the number label,
 * the departure date field and the number input, and stores them in the fragment's fields. The
 * departure field and the query button both forward clicks to clickProcess, which tells them apart
 * by view id. unbind nulls the fields, removes both listeners, and throws if it is called twice.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TraficInfoQueryFragment$$ViewBinder<T extends com.lorlara.camp.fragment.TraficInfoQueryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorlara.camp.fragment.TraficInfoQueryFragment> implements Unbinder {
    protected T target;

    /**
     * Also stored in target.tvDeparture; it is kept here so unbind can clear its listener.
     */
    private View viewDeparture;

    /**
     * The query button has no field in the fragment, so this is its only reference, used to clear
     * its listener.
     */
    private View viewQuery;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequired call fails at bind time if the id is absent from the inflated layout,
      // and its message names the field.
      target.indicator = finder.findRequiredViewAsType(source, R.id.indicator_traffic_query, "field 'indicator'", MagicIndicator.class);
      target.rgTrafficType = finder.findRequiredViewAsType(source, R.id.rg_traffic_info, "field 'rgTrafficType'", RadioGroup.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_traffic_info_tip_type, "field 'tvTip'", TextView.class);
      viewDeparture = finder.findRequiredView(source, R.id.tv_traffic_info_departure, "field 'tvDeparture' and method 'clickProcess'");
      target.tvDeparture = finder.castView(viewDeparture, R.id.tv_traffic_info_departure, "field 'tvDeparture'");
      // Repeat taps in quick succession are dropped rather than each running clickProcess.
      viewDeparture.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickProcess(p0);
        }
      });
      target.etNo = finder.findRequiredViewAsType(source, R.id.et_traffic_info_no, "field 'etNo'", EditText.class);
      viewQuery = finder.findRequiredView(source, R.id.btn_traffic_info_query, "method 'clickProcess'");
      viewQuery.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.clickProcess(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.indicator = null;
      target.rgTrafficType = null;
      target.tvTip = null;
      target.tvDeparture = null;
      target.etNo = null;

      // Removing the listeners lets the views drop the fragment reference captured by the click
      // closures.
      viewDeparture.setOnClickListener(null);
      viewDeparture = null;
      viewQuery.setOnClickListener(null);
      viewQuery = null;

      this.target = null;
    }
  }
}
