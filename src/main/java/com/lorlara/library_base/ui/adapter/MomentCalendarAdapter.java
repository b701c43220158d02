/*
 * Builds a year/month list from MultiItemBean items with two view types. Type 1 rows are year
 * headers showing the group index, and type 2 rows are months showing the child index. Selected
 * rows of either type are drawn in the blue colour, while unselected years are grey and unselected
 * months are near-black. Type 1 is passed to the pinned-section library's FullSpanUtil both when
 * the adapter attaches to a RecyclerView and when each holder attaches to the window.
 */
package com.lorlara.library_base.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;

import java.util.List;

public class MomentCalendarAdapter extends BaseMultiItemQuickAdapter<MultiItemBean, BaseViewHolder> {

    public MomentCalendarAdapter(List<MultiItemBean> data) {
        super(data);
        // 1：年份标题，2：月份
        addItemType(1, R.layout.moment_header_moment_calendar_teacher);
        addItemType(2, R.layout.moment_item_moment_calendar_teacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean item) {

        // A view type other than 1 or 2 falls through without binding anything.
        switch (helper.getItemViewType()) {
            case 1:
                // Prefixing "" turns the int into text; a bare int passed to setText would be
                // taken as a string resource id.
                helper.setText(R.id.tv_year, "" + item.getGroupIndex());
                helper.setTextColorRes(R.id.tv_year,
                        item.isSelected() ? R.color.blue_FF4787FF : R.color.gray_ff9b9aa0);
                helper.setTextColorRes(R.id.tv_year_text,
                        item.isSelected() ? R.color.blue_FF4787FF : R.color.gray_ff9b9aa0);
                break;
            case 2:
                // Same conversion as for the year: the month number is written as a string, not
                // used as a resource id.
                helper.setText(R.id.tv_month, "" + item.getChildIndex());
                helper.setTextColorRes(R.id.tv_month, item.isSelected() ?
                        R.color.blue_FF4787FF : R.color.black_ff363541);
                helper.setTextColorRes(R.id.tv_month_text, item.isSelected() ?
                        R.color.blue_FF4787FF : R.color.black_ff363541);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs after super, so the base adapter's own setup comes first; the 1 identifies the
        // header view type.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeats the header-type handling for each holder as it attaches, after the base
        // adapter's attach logic.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
}
