/*
 * Shows a year-and-month picker as one list: type 1 rows are year headers and type 2 rows are
 * months. Each row turns blue when its MomentCalendarItem is selected. Header rows are stretched
 * across grid layouts through FullSpanUtil.
 */
package com.lorlara.module_teacher_moment.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_moment.R;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

public class MomentCalendarAdapter extends BaseMultiItemQuickAdapter<MomentCalendarItem, BaseViewHolder> {
    public MomentCalendarAdapter() {
        addItemType(1, R.layout.moment_header_moment_calendar_teacher);
        addItemType(2, R.layout.moment_item_moment_calendar_teacher);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentCalendarItem item) {
        switch (helper.getItemViewType()) {
            case 1:  //显示header
                // Appending "" turns the int into text; a bare int would pick the setText overload
                // that takes a string resource id.
                helper.setText(R.id.tv_year, item.getYear()+"");
                helper.setTextColorRes(R.id.tv_year,item.isSelected()?R.color.blue_FF4787FF:R.color.gray_ff9b9aa0);
                helper.setTextColorRes(R.id.tv_year_text,item.isSelected()?R.color.blue_FF4787FF:R.color.gray_ff9b9aa0);
                break;
            case 2:  //显示content
                helper.setText(R.id.tv_month, item.getMonth() + "");
                helper.setTextColorRes(R.id.tv_month,item.isSelected()?R.color.blue_FF4787FF:R.color.black_ff363541);
                helper.setTextColorRes(R.id.tv_month_text,item.isSelected()?R.color.blue_FF4787FF:R.color.black_ff363541);
                break;
            default:
                break;
        }

    }

    //和RecyclerView相关联
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This call and the one in onViewAttachedToWindow both pass 1, which must match the header
        // type registered in the constructor so that year rows span the whole width.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this,1);
    }

    //和某个holder相关联
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this,1);
    }
}
