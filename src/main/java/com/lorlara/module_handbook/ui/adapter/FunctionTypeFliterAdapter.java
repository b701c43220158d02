/*
 * Binds each growth-record type to a text chip that shows the type name and reflects whether the
 * type is selected.
 */
package com.lorlara.module_handbook.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_handbook.R;
import com.lorlara.module_handbook.bean.GrowthRecordTypeBean;

import java.util.List;

/**
 * 功能分类筛选
 */
public class FunctionTypeFliterAdapter extends BaseQuickAdapter<GrowthRecordTypeBean, BaseViewHolder> {
    public FunctionTypeFliterAdapter(@Nullable List<GrowthRecordTypeBean> data) {
        super(R.layout.handbook_item_growth_record_function_fliter, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GrowthRecordTypeBean item) {
        TextView tvFilter = holder.getView(R.id.tv_function_type);
        tvFilter.setText(item.getTypeName());
        // The selected state only drives the view's state-based styling. The adapter never toggles
        // isSelect, so the caller must change the bean and refresh the row.
        tvFilter.setSelected(item.isSelect());
    }
}
