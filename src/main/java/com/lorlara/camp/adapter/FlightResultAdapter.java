/*
 * Binds flight lines into rows that show departure and arrival times and stations, cutting each
 * time down to hours and minutes.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Flights;

import java.util.List;

public class FlightResultAdapter extends BaseQuickAdapter {

    public FlightResultAdapter(List data) {
        super(R.layout.item_traffic_flight_result, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        convertLine(viewHolder, (Flights.Flight.Line) item);
    }

    protected void convertLine(BaseViewHolder viewHolder, Flights.Flight.Line line) {
        // Each time is expected as a date and a time separated by one space. The part after the
        // space loses its last three characters, so "08:30:00" becomes "08:30". A value without a
        // space throws ArrayIndexOutOfBoundsException.
        String departureTime = line.getDepartureTime().split(" ")[1];
        String arrivalTime = line.getArrivalTime().split(" ")[1];
        viewHolder.setText(R.id.tv_flight_departuretime, departureTime.substring(0, departureTime.length() - 3));
        viewHolder.setText(R.id.tv_flight_from_station, line.getFromStation());
        viewHolder.setText(R.id.tv_flight_arrivaltime, arrivalTime.substring(0, arrivalTime.length() - 3));
        viewHolder.setText(R.id.tv_flight_to_station, line.getToStation());
    }
}
