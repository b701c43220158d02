/*
 * Connects a TrainAddFragment to its inflated layout. bind returns an InnerUnbinder whose
 * constructor looks up eleven required views by id and stores them in the target's package-visible
 * fields. It then attaches debouncing click listeners to the add and re-add buttons, and both
 * listeners forward to clickProcess. The unbinder keeps the target and both button views so that
 * unbind can later null the fields, detach the listeners and drop its own references.
 */
package com.lorlara.camp.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorlara.camp.R;

public class TrainAddFragment$$ViewBinder<T extends TrainAddFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The same finder and source are used for every lookup in the constructor, so the finder
        // decides how ids are resolved against source.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TrainAddFragment> implements Unbinder {
        /**
         * Set from construction until unbind; unbind uses null here as the marker that the
         * bindings were already cleared.
         */
        protected T target;
        /**
         * Held only so unbind can remove the listener the constructor attached; the re-add button
         * is kept for the same reason.
         */
        private View viewTrainAdd;
        private View viewTrainReadd;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType fails with the description string in its message when the id
            // is missing or the view has the wrong type, so the layout must hold every one of
            // these ids.
            target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_flight_company_fno, "field 'tvNo'", TextView.class);
            target.tvDepartureDateDay = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_departure_date_day, "field 'tvDepartureDateDay'", TextView.class);
            target.tvDepartureTime = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_departure_time, "field 'tvDepartureTime'", TextView.class);
            target.tvFromStation = finder.findRequiredViewAsType(source, R.id.tv_flight_from_station_terminal_city, "field 'tvFromStation'", TextView.class);
            target.tvArrivalDateDay = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_arrival_date_day, "field 'tvArrivalDateDay'", TextView.class);
            target.tvArrivalTime = finder.findRequiredViewAsType(source, R.id.tv_traffic_add_arrival_time, "field 'tvArrivalTime'", TextView.class);
            target.tvToStation = finder.findRequiredViewAsType(source, R.id.tv_flight_to_station_terminal_city, "field 'tvToStation'", TextView.class);
            target.tvDuration = finder.findRequiredViewAsType(source, R.id.tv_flight_duration, "field 'tvDuration'", TextView.class);
            target.etContactName = finder.findRequiredViewAsType(source, R.id.et_flight_contact_name, "field 'etContactName'", EditText.class);
            target.etContactMobile = finder.findRequiredViewAsType(source, R.id.et_flight_contact_mobile, "field 'etContactMobile'", EditText.class);
            target.tvServiceMobile = finder.findRequiredViewAsType(source, R.id.tv_train_service_mobile, "field 'tvServiceMobile'", TextView.class);
            // Both buttons route to the same clickProcess, which tells them apart by the clicked
            // view's id.
            view = finder.findRequiredView(source, R.id.btn_train_add, "method 'clickProcess'");
            viewTrainAdd = view;
            // Clicks go through the debouncing listener, so a rapid second tap is dropped instead
            // of starting a second confirmation flow.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickProcess(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_train_readd, "method 'clickProcess'");
            viewTrainReadd = view;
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
            // Makes unbind a one-shot call, because a second call finds target already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvNo = null;
            target.tvDepartureDateDay = null;
            target.tvDepartureTime = null;
            target.tvFromStation = null;
            target.tvArrivalDateDay = null;
            target.tvArrivalTime = null;
            target.tvToStation = null;
            target.tvDuration = null;
            target.etContactName = null;
            target.etContactMobile = null;
            target.tvServiceMobile = null;

            // The listeners are removed before the references are dropped, so the buttons no
            // longer hold the anonymous listeners that capture target.
            viewTrainAdd.setOnClickListener(null);
            viewTrainAdd = null;
            viewTrainReadd.setOnClickListener(null);
            viewTrainReadd = null;

            // Cleared last, which arms the guard at the top of unbind.
            this.target = null;
        }
    }
}
