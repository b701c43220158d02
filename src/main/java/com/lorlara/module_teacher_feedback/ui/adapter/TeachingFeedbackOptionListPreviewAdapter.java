/*
 * Previews a flattened list of options, each row styled by whether its bean is first-level or not.
 * First-level rows get a light grey background, 16sp black text and a dashed divider. The other
 * rows get white, 14sp dark text and a solid divider. The row whose adapter position equals the
 * last data index shows neither divider.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionPreviewBean;

import java.util.List;

public class TeachingFeedbackOptionListPreviewAdapter extends BaseQuickAdapter<TeachingFeedbackOptionPreviewBean, BaseViewHolder> {

    public TeachingFeedbackOptionListPreviewAdapter(@Nullable List<TeachingFeedbackOptionPreviewBean> data) {
        super(R.layout.teacher_feedback_item_option_list_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackOptionPreviewBean item) {
        TextView tvOptionName = helper.getView(R.id.tv_option_name);
        helper.setText(R.id.tv_option_name, item.getOptionName());
        if (item.isFirstLevel()) {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.gray_FFFCFCFC));
            // Both dividers are set on every bind, because recycled rows may have shown either one
            // at another position.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.divider, false);
                helper.setVisible(R.id.divider_dash, false);
            }else {
                helper.setVisible(R.id.divider, false);
                helper.setVisible(R.id.divider_dash, true);
            }
            tvOptionName.setTextColor(getContext().getResources().getColor(R.color.black));
            // setTextSize takes sp units here; it is set on every bind because both kinds of row
            // share recycled views.
            tvOptionName.setTextSize(16);
        }else {
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.white));
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.divider, false);
                helper.setVisible(R.id.divider_dash, false);
            }else {
                helper.setVisible(R.id.divider, true);
                helper.setVisible(R.id.divider_dash, false);
            }
            tvOptionName.setTextColor(getContext().getResources().getColor(R.color.black_FF333333));
            // Child rows use the smaller 14sp size against the first-level rows' 16sp.
            tvOptionName.setTextSize(14);
        }
    }
}
