/*
 * Fills a trip card for a flight or a train. It sets the vehicle icon and number, the stations,
 * the direction label, the departure and arrival dates with weekday names, the clock times, a
 * duration text, an optional receiver block and the contact. A vehicle type of 1 uses the plane
 * layout and every other value uses the train layout. The departure and arrival strings are read
 * as a date part and a time part split by a space.
 */
package com.lorlara.camp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.TrafficInfos;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.IdentityTypeUtil;

import java.util.List;

public class TrafficInfoAdapter extends BaseQuickAdapter<TrafficInfos.TrafficInfo, BaseViewHolder> {

    public TrafficInfoAdapter(List<TrafficInfos.TrafficInfo> data) {
        super(R.layout.item_traffic_info, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TrafficInfos.TrafficInfo item) {
        bindTrafficInfo(helper, item);
    }

    protected void bindTrafficInfo(final BaseViewHolder holder, TrafficInfos.TrafficInfo trafficInfo) {
        // Type 1 puts the company before the number and each city on a second line. Every other
        // type shows the number alone and no city.
        if (trafficInfo.getVehicleType() == 1) {
            holder.setImageResource(R.id.iv_vehicle_icon, R.drawable.icon_traffic_add_plane);
            holder.setText(R.id.tv_company_fno, trafficInfo.getVehicleCompany() + " "
                    + trafficInfo.getTrafficNo());
            holder.setImageResource(R.id.iv_flight_from_to, R.drawable.icon_flight_from_to);
            holder.setText(R.id.tv_from_station_terminal_city, trafficInfo.getFromStation()
                    + " " + trafficInfo.getFromTerminal() + "\n" + trafficInfo.getFromCity());
            holder.setText(R.id.tv_to_station_terminal_city, trafficInfo.getToStation()
                    + " " + trafficInfo.getToTerminal() + "\n" + trafficInfo.getToCity());
        } else {
            holder.setImageResource(R.id.iv_vehicle_icon, R.drawable.icon_traffic_add_train);
            holder.setText(R.id.tv_company_fno, trafficInfo.getTrafficNo());
            holder.setImageResource(R.id.iv_flight_from_to, R.drawable.icon_train_from_to);
            holder.setText(R.id.tv_from_station_terminal_city, trafficInfo.getFromStation() + " " + trafficInfo.getFromTerminal());
            holder.setText(R.id.tv_to_station_terminal_city, trafficInfo.getToStation() + " " + trafficInfo.getToTerminal());
        }
        // An info type of 1 picks the first label, and any other value picks the second.
        holder.setText(R.id.tv_go_or_from, "" + (trafficInfo.getInfoType() == 1 ? "去程" : "返程"));
        // Each time string needs a space between its date and time parts, because index 1 is read
        // below.
        String[] departureTimes = trafficInfo.getDepartureTime().split(" ");
        String[] arrivalTimes = trafficInfo.getArrivalTime().split(" ");
        String departureDayName = DateUtil.getWeekdayName(trafficInfo.getDepartureTime());
        String arrivalDayName = DateUtil.getWeekdayName(trafficInfo.getArrivalTime());
        holder.setText(R.id.tv_traffic_add_departure_date_day, departureTimes[0] + " " + departureDayName);

        // Drops the last three characters of the time part, so "08:30:00" becomes "08:30".
        holder.setText(R.id.tv_traffic_add_departure_time, departureTimes[1].subSequence(0, departureTimes[1].length() - 3));
        holder.setText(R.id.tv_traffic_add_arrival_date_day, arrivalTimes[0] + " " + arrivalDayName);
        holder.setText(R.id.tv_traffic_add_arrival_time, arrivalTimes[1].subSequence(0, arrivalTimes[1].length() - 3));
        // The arrival timestamp is passed before the departure timestamp.
        holder.setText(R.id.tv_flight_duration, DateUtil.formatElapsedTime(trafficInfo.getArrivalTimestamp(), trafficInfo.getDepartureTimestamp()));
        // With no receiver name, the receiver block is hidden; otherwise it is shown again.
        if (TextUtils.isEmpty(trafficInfo.getReceiverName())) {
            holder.setVisible(R.id.tv_traffic_add_alone_title, false);
            holder.setVisible(R.id.tv_traffic_add_receiver_name, false);
            holder.setVisible(R.id.tv_traffic_add_receiver_mobile, false);
            holder.setVisible(R.id.tv_traffic_add_receiver_idno, false);
        } else {
            holder.setVisible(R.id.tv_traffic_add_alone_title, true);
            holder.setVisible(R.id.tv_traffic_add_receiver_name, true);
            holder.setVisible(R.id.tv_traffic_add_receiver_mobile, true);
            holder.setVisible(R.id.tv_traffic_add_receiver_idno, true);
            holder.setText(R.id.tv_traffic_add_receiver_name, "姓名：" + trafficInfo.getReceiverName());
            holder.setText(R.id.tv_traffic_add_receiver_mobile, "手机号：" + trafficInfo.getReceiverPhoneNo());
            // If the id type name contains the given substring, a fixed label is used. Otherwise
            // the type name itself is placed straight before the id number, with no separator.
            holder.setText(R.id.tv_traffic_add_receiver_idno, (IdentityTypeUtil.getIdentityTypeName(trafficInfo.getReceiverIdType()).contains("身份") ?
                    "身份证：" : IdentityTypeUtil.getIdentityTypeName(trafficInfo.getReceiverIdType())) + trafficInfo.getReceiverIdNo());
        }
        // The contact fields are set on every row, whether or not a receiver exists.
        holder.setText(R.id.tv_traffic_add_contact_name, "姓名：" + trafficInfo.getContactName());
        holder.setText(R.id.tv_traffic_add_contact_mobile, "手机号：" + trafficInfo.getContactPhoneNo());
    }
}
