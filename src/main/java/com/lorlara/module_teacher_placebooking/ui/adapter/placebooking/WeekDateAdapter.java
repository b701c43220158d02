/*
 * Binds each WeekDateBean to a day cell. The cell at layout position 0 shows the today string in
 * place of its date. A bean's selected flag sets white text, the blue rounded background and a
 * raised elevation. An unselected bean gets black text, the gray background and no elevation.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.bean.WeekDateBean;

import java.util.List;

public class WeekDateAdapter extends BaseQuickAdapter<WeekDateBean, BaseViewHolder> {

    public WeekDateAdapter(@Nullable List<WeekDateBean> data) {
        super(R.layout.teacher_placebooking_item_place_week_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekDateBean item) {
        // The date label depends only on position, not on the bean, so whatever date sits at
        // position 0 is labelled with the today string.
        helper.setText(R.id.tv_date, helper.getLayoutPosition() == 0 ? getContext().getString(R.string.today_text) : item.getDate())
                .setText(R.id.tv_week, item.getWeek())
                .setTextColor(R.id.tv_date, ContextCompat.getColor(getContext(), item.isSelected() ? R.color.white : R.color.common_black))
                .setTextColor(R.id.tv_week, ContextCompat.getColor(getContext(), item.isSelected() ? R.color.white : R.color.common_black))
                .setBackgroundResource(R.id.root_view, item.isSelected() ? R.drawable.placebooking_shape_corner_5dp_blue_solid : R.drawable.placebooking_shape_btn_corner_gray);
        LinearLayout linearLayout = helper.getView(R.id.root_view);
        // Elevation is set in both branches because holders are recycled. Without the else, a
        // reused cell could stay raised after being unselected.
        if (item.isSelected()) {
            linearLayout.setElevation(10);
        } else {
            linearLayout.setElevation(0);
        }
    }
}
