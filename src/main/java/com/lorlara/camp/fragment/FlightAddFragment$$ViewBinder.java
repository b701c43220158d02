/*
 * Connects FlightAddFragment's annotated fields and its two buttons to views inside a layout
 * through ButterKnife's ViewBinder contract. bind hands off to createUnbinder, which builds an
 * InnerUnbinder whose constructor does all the work. It looks up each required view in source by
 * resource id and stores it on the target. It also attaches a debouncing click listener,
 * forwarding to target.clickProcess, to both the add and re-add buttons. The returned Unbinder
 * keeps the target and both button views so that unbind can later null every bound field and
 * detach the listeners, and it can be used only once.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class FlightAddFragment$$ViewBinder<T extends FlightAddFragment> implements ViewBinder<T> {
  /**
   * The Unbinder returned here is what the caller later uses to release the bound views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * bind goes through this public method, so a subclass that overrides it changes what bind
   * returns.
   */
  public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FlightAddFragment> implements Unbinder {
    /**
     * Held from construction until unbind sets it to null, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * This and viewFlightReadd are kept only so unbind can detach their click listeners.
     */
    private View viewFlightAdd;

    private View viewFlightReadd;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup is required: a missing view, or one of another class, makes it fail, and the
      // quoted text names the field in that error. The results go straight into the fragment's
      // package-visible fields.
      target.tvCompanyFno = finder.findRequiredViewAsType(source, R.id.tv_flight_company_fno, "field 'tvCompanyFno'", TextView.class);
      target.tvDepartureDateDay = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_departure_date_day, "field 'tvDepartureDateDay'", TextView.class);
      target.tvDepartureTime = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_departure_time, "field 'tvDepartureTime'", TextView.class);
      target.tvFromStationTerminalCity = finder.findRequiredViewAsType(source, R.id.tv_flight_from_station_terminal_city, "field 'tvFromStationTerminalCity'", TextView.class);
      target.tvArrivalDateDay = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_arrival_date_day, "field 'tvArrivalDateDay'", TextView.class);
      target.tvArrivalTime = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_arrival_time, "field 'tvArrivalTime'", TextView.class);
      target.tvToStationTerminalCity = finder.findRequiredViewAsType(source, R.id.tv_flight_to_station_terminal_city, "field 'tvToStationTerminalCity'", TextView.class);
      target.tvDuration = finder.findRequiredViewAsType(source, R.id.tv_flight_duration, "field 'tvDuration'", TextView.class);
      target.cbFlightAlone = finder.findRequiredViewAsType(source, R.id.cb_flight_add, "field 'cbFlightAlone'", CheckBox.class);
      target.expandLayout = finder.findRequiredViewAsType(source, R.id.expandlayout_flight, "field 'expandLayout'", RelativeLayout.class);
      target.gvFlightAlone = finder.findRequiredViewAsType(source, R.id.gv_flight_alone, "field 'gvFlightAlone'", GridView.class);
      target.etContactName = finder.findRequiredViewAsType(source, R.id.et_flight_contact_name, "field 'etContactName'", EditText.class);
      target.etContactMobile = finder.findRequiredViewAsType(source, R.id.et_flight_contact_mobile, "field 'etContactMobile'", EditText.class);
      target.sv = finder.findRequiredViewAsType(source, R.id.sv_flight_add, "field 'sv'", ScrollView.class);
      target.tvReceiverMobile = finder.findRequiredViewAsType(source, R.id.tv_flight_add_receiver_mobile, "field 'tvReceiverMobile'", TextView.class);
      target.tvReceiverIdNo = finder.findRequiredViewAsType(source, R.id.tv_flight_add_receiver_idno, "field 'tvReceiverIdNo'", TextView.class);
      target.tvIdType = finder.findRequiredViewAsType(source, R.id.tv_flight_add_receiver_id_type, "field 'tvIdType'", TextView.class);
      target.tvServiceMobile = finder.findRequiredViewAsType(source, R.id.tv_flight_service_mobile, "field 'tvServiceMobile'", TextView.class);
      // Button views are looked up without a type because only their click listener is needed; the
      // text names the target method for error reporting.
      view = finder.findRequiredView(source, R.id.btn_flight_add, "method 'clickProcess'");
      viewFlightAdd = view;
      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
      // forwards the clicked view to the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
      // Both buttons forward to the same clickProcess, which tells them apart by view id.
      view = finder.findRequiredView(source, R.id.btn_flight_readd, "method 'clickProcess'");
      viewFlightReadd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clickProcess(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call fails here because the first call ends by setting target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields drops the fragment's references to views of the released layout; code
      // that touches them after unbind sees null.
      target.tvCompanyFno = null;
      target.tvDepartureDateDay = null;
      target.tvDepartureTime = null;
      target.tvFromStationTerminalCity = null;
      target.tvArrivalDateDay = null;
      target.tvArrivalTime = null;
      target.tvToStationTerminalCity = null;
      target.tvDuration = null;
      target.cbFlightAlone = null;
      target.expandLayout = null;
      target.gvFlightAlone = null;
      target.etContactName = null;
      target.etContactMobile = null;
      target.sv = null;
      target.tvReceiverMobile = null;
      target.tvReceiverIdNo = null;
      target.tvIdType = null;
      target.tvServiceMobile = null;

      // The anonymous listeners capture target, so leaving them on the views would keep the
      // fragment reachable from the view tree; they are removed before the view references are
      // dropped.
      viewFlightAdd.setOnClickListener(null);
      viewFlightAdd = null;
      viewFlightReadd.setOnClickListener(null);
      viewFlightReadd = null;

      this.target = null;
    }
  }
}
