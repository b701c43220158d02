/*
 * Renders a calendar picker of year headers (view type 1) and month cells (view type 2) from
 * CalendarItem entries, coloring selected ones blue. Both attach hooks hand view type 1 to
 * FullSpanUtil so that headers stretch across the whole row of a grid layout.
 */
package com.lorlara.module_moment.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_moment.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class MomentCalendarAdapter extends BaseMultiItemQuickAdapter<CalendarItem, BaseViewHolder> {


    public MomentCalendarAdapter(List<CalendarItem> data) {
        super(data);
        addItemType(1, R.layout.moment_header_moment_calendar);
        addItemType(2, R.layout.moment_item_moment_calendar);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarItem item) {
        // The view type comes from the item itself through BaseMultiItemQuickAdapter. Only types 1
        // and 2 have layouts registered, and no other type is bound here.
        switch (helper.getItemViewType()) {
            // 年份标题
            case 1:
                // subType carries the year. Appending "" turns it into text, so setText takes the
                // string overload instead of treating the number as a resource id.
                helper.setText(R.id.tv_year, item.getSubType() + "");
                helper.setTextColorRes(R.id.tv_year, item.isSelected() ? R.color.blue_FF4787FF : R.color.gray_ff9b9aa0);
                helper.setTextColorRes(R.id.tv_year_text, item.isSelected() ? R.color.blue_FF4787FF : R.color.gray_ff9b9aa0);
                break;

            // 月份
            case 2:
                helper.setText(R.id.tv_month, item.getSubValue() + "");
                // Unselected month labels use black, while unselected year labels use gray.
                helper.setTextColorRes(R.id.tv_month, item.isSelected() ? R.color.blue_FF4787FF : R.color.black_ff363541);
                helper.setTextColorRes(R.id.tv_month_text, item.isSelected() ? R.color.blue_FF4787FF : R.color.black_ff363541);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
}
