/*
 * Lists a train's stations in a bottom sheet, each row with a number, a name and a radio button.
 * Rows at or before a chosen layout position are greyed out, and so is the first row. convert
 * passes each station to bindStation. setDimUpToPosition only changes a field that bindStation
 * reads, so the new dimming shows only on rows bound after the call.
 */
package com.lorlara.camp.adapter;

import android.graphics.Color;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Trains;

import java.util.List;

/**
 * 车站列表
 */
public class ToTrainStationBottomSheetAdapter extends BaseQuickAdapter<Trains.Train.Station, BaseViewHolder> {

    /**
     * The last layout position drawn in grey; -1 turns dimming off.
     */
    private int dimUpToPosition = -1;

    private int selectedIndex = -1;


    public ToTrainStationBottomSheetAdapter(List<Trains.Train.Station> data) {
        super(R.layout.item_bottomsheet_train_from_station, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Trains.Train.Station item) {
        bindStation(helper, item);
    }

    public void setDimUpToPosition(int position) {
        dimUpToPosition = position;
    }

    protected void bindStation(final BaseViewHolder holder, Trains.Train.Station station) {
        // The dark colour is set first because a recycled view may still be grey from a row it
        // showed before.
        holder.setTextColor(R.id.tv_train_from_station_index, Color.parseColor("#515760"));
        holder.setTextColor(R.id.tv_train_from_station_name, Color.parseColor("#515760"));
        RadioButton rb_selected = holder.getView(R.id.rb_selected);
        // The button is checked only when the station is selected and is not the from-station.
        rb_selected.setChecked(station.isSelected() && !station.isFromStation());
        holder.setText(R.id.tv_train_from_station_index,"" + station.getNo());
        holder.setText(R.id.tv_train_from_station_name, station.getName());

        // With dimUpToPosition 3, rows 0 to 3 turn grey and row 4 keeps the dark colour.
        if (dimUpToPosition != -1 && holder.getLayoutPosition() <= dimUpToPosition) {
            holder.setTextColor(R.id.tv_train_from_station_index, Color.GRAY);
            holder.setTextColor(R.id.tv_train_from_station_name, Color.GRAY);
        }

        // first->始发站
        if(holder.getLayoutPosition() == 0){
            holder.setTextColor(R.id.tv_train_from_station_index, Color.GRAY);
            holder.setTextColor(R.id.tv_train_from_station_name, Color.GRAY);
        }
    }
}
