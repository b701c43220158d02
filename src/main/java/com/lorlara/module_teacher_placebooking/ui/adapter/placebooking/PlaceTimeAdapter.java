/*
 * Shows the time-axis titles in a row, one string per item. Each title's width and alignment
 * depend on its position in the list.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;

import java.util.List;

public class PlaceTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PlaceTimeAdapter(@Nullable List<String> data) {
        super(R.layout.teacher_placebooking_item_place_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_time_title,item);
        TextView tv_time_title = helper.getView(R.id.tv_time_title);
        // The cast requires the title's parent to be a LinearLayout. Margins are cleared on every
        // bind before the width is chosen.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_time_title.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        // The last two positions are tested first, so they win over the first two. With 10 titles,
        // position 0 is 65dp, position 1 is 68dp and right-aligned, positions 2 to 7 are 77dp,
        // position 8 is 55dp and position 9 is 35dp. With only 2 titles, position 0 takes the 55dp
        // rule instead.
        if (helper.getAdapterPosition() == getData().size()-2){
            lp.width = SizeUtils.dp2px(55);
            lp.gravity = Gravity.CENTER_VERTICAL;
        } else if (helper.getAdapterPosition() == getData().size()-1){
            lp.width = SizeUtils.dp2px(35);
            lp.gravity = Gravity.CENTER_VERTICAL;
        }else if (helper.getAdapterPosition() ==0){
            // This writes to the same params object as lp, and gravity is left as it was.
            tv_time_title.getLayoutParams().width = SizeUtils.dp2px(65);
        }else if (helper.getAdapterPosition() ==1){
            lp.width = SizeUtils.dp2px(68);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        else {
            lp.width = SizeUtils.dp2px(77);
            lp.gravity = Gravity.CENTER_VERTICAL;
        }
        tv_time_title.setLayoutParams(lp);


    }

}
