/*
 * Shows one row per class for picking who can see a moment. Each row has a check view whose
 * selected state mirrors the item's select flag, and a label made of the grade name followed
 * directly by the class name.
 */
package com.lorlara.module_moment.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.api.result.ClassListResult;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_moment.R;

import java.util.List;

public class MomentRangeClassAdapter extends BaseQuickAdapter<ClassListResult, BaseViewHolder> {
    public MomentRangeClassAdapter(@Nullable List<ClassListResult> data) {
        super(R.layout.moment_item_moment_range_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListResult item) {
        ImageView checkView = helper.getView(R.id.iv_check);

        // A new stroked selector, tinted with the blue resource colour, is built on every bind.
        // setSelected then picks which state of that selector is drawn.
        checkView.setBackground(DrawableFactory.strokedSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        checkView.setSelected(item.isSelect());
        helper.setText(R.id.tv_class_name, item.getGradeName() + item.getClassName());
    }
}
