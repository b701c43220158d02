/*
 * Lists named options. Checked items are drawn in a colour the caller sets and unchecked items in
 * a dark grey resource colour, with a divider under every row except the last.
 */
package com.lorlara.library_base.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;

import java.util.List;

/**
 * 多项选择列表，选中项显示指定颜色
 */

public class MultiItemSelectAdapter extends BaseQuickAdapter<MultiItemSelectItem, BaseViewHolder> {

    /**
     * Starts at 0, which as a colour int is fully transparent, so it needs setting before rows are
     * bound.
     */
    private int selectedColor;

    public MultiItemSelectAdapter(@Nullable List<MultiItemSelectItem> data) {
        super(R.layout.item_dialog_mutli_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemSelectItem item) {
        helper.setText(R.id.tv_item_name, item.getName());
        // The selected colour is used as a colour int, while the unchecked colour is resolved from
        // its resource id through ColorUtils.
        helper.setTextColor(R.id.tv_item_name, item.isChecked() ? selectedColor
                : com.blankj.utilcode.util.ColorUtils.getColor(R.color.black_FF222222));

        // Hides the divider only on the last row; with 4 items, only position 3 has no divider.
        helper.setVisible(R.id.bottom_divider, helper.getAdapterPosition() != getData().size() - 1);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

}
