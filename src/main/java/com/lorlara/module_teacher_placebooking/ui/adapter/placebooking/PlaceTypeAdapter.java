/*
 * Lists place types with dividers between rows. The selected type has blue text and a visible
 * right arrow, and the others have gray text and no arrow.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.PlaceTypeResult;

import java.util.List;

public class PlaceTypeAdapter extends BaseQuickAdapter<PlaceTypeResult, BaseViewHolder> {


    public PlaceTypeAdapter(@Nullable List<PlaceTypeResult> data) {
        super(R.layout.teacher_placebooking_item_place_room_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceTypeResult item) {
        helper.setText(R.id.tv_room_type, item.getName());
        // Color and arrow both follow isSelected on every bind, so flipping an item's flag and
        // refreshing its row moves the highlight.
        helper.setTextColor(R.id.tv_room_type, ContextCompat.getColor(getContext(), item.isSelected() ? R.color.common_text_blue : R.color.common_text_gray));
        helper.setVisible(R.id.iv_right_arrow, item.isSelected());

        // The divider is hidden only on the last row, and every other row shows it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setVisible(R.id.divider, false);
        } else {
            helper.setVisible(R.id.divider, true);
        }
    }

}
