/*
 * Shows each place's room name followed by a count in parentheses.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.bean.PlaceNameBean;

import java.util.List;

public class PlaceNameAdapter extends BaseQuickAdapter<PlaceNameBean, BaseViewHolder> {


    public PlaceNameAdapter(@Nullable List<PlaceNameBean> data) {
        super(R.layout.teacher_placebooking_item_place_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceNameBean item) {
        helper.setText(R.id.tv_room_name,item.getRoomname());
        // The count is built as "(" + num + the people_text string + ")". A num of 30 therefore
        // gives an opening bracket, 30, that string, and a closing bracket.
        helper.setText(R.id.tv_num,"("+item.getNum()+getContext().getString(R.string.people_text)+")");
    }

}
