/*
 * Lists a train's stations in a bottom sheet, with a radio button checked on the station that is
 * both selected and marked as the departure station. Rows at or after the cutoff position are
 * grayed out. The last row is always grayed out.
 */
package com.lorlara.camp.adapter;

import android.graphics.Color;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Trains;

import java.util.List;

public class FromTrainStationBottomSheetAdapter extends BaseQuickAdapter {

    private int selectedIndex = -1;
    /**
     * -1 means no cutoff. A new value only affects rows bound after it is set, because the setter
     * does not refresh the list.
     */
    private int cutoffPosition = -1; //截取列表的位置，割断列表，后面的元素都是不可用的并且置灰色

    public FromTrainStationBottomSheetAdapter(List data) {
        super(R.layout.item_bottomsheet_train_from_station, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object item) {
        convertStation(viewHolder, (Trains.Train.Station) item);
    }

    public void setCutoffPosition(int cutoffPosition) {
        this.cutoffPosition = cutoffPosition;
    }

    protected void convertStation(BaseViewHolder viewHolder, Trains.Train.Station station) {
        // Both texts are reset to the normal color first, because a recycled holder may still
        // carry the gray set for another row.
        viewHolder.setTextColor(R.id.tv_train_from_station_index, Color.parseColor("#515760"));
        viewHolder.setTextColor(R.id.tv_train_from_station_name, Color.parseColor("#515760"));
        RadioButton rbSelected = viewHolder.getView(R.id.rb_selected);
        // The button is checked only when the station is both selected and flagged as the from
        // station.
        rbSelected.setChecked(station.isSelected() && station.isFromStation());
        viewHolder.setText(R.id.tv_train_from_station_index, station.getNo() + "");
        viewHolder.setText(R.id.tv_train_from_station_name, station.getName());

        // Layout position is compared directly with the cutoff. With a cutoff of 3, rows 3, 4 and
        // so on turn gray.
        if (cutoffPosition != -1 && viewHolder.getLayoutPosition() >= cutoffPosition) {
            viewHolder.setTextColor(R.id.tv_train_from_station_index, Color.GRAY);
            viewHolder.setTextColor(R.id.tv_train_from_station_name, Color.GRAY);
        }
        // The final row is grayed out whatever the cutoff is.
        if (viewHolder.getLayoutPosition() == getItemCount() - 1) {
            viewHolder.setTextColor(R.id.tv_train_from_station_index, Color.GRAY);
            viewHolder.setTextColor(R.id.tv_train_from_station_name, Color.GRAY);
        }
    }
}
