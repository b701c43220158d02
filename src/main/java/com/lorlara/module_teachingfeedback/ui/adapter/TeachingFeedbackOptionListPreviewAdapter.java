/*
 * Renders a flat preview of feedback options where first-level and lower-level options look
 * different. First-level rows get a grey background, a dashed divider and 16 sp black text. Other
 * rows get a white background, a solid divider and 14 sp text in black_FF333333.
 */
package com.lorlara.module_teachingfeedback.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teachingfeedback.R;
import com.lorlara.module_teacher_feedback.bean.TeachingFeedbackOptionPreviewBean;

import java.util.List;

public class TeachingFeedbackOptionListPreviewAdapter extends BaseQuickAdapter<TeachingFeedbackOptionPreviewBean,BaseViewHolder> {

    public TeachingFeedbackOptionListPreviewAdapter(@Nullable List<TeachingFeedbackOptionPreviewBean> data) {
        super(R.layout.teachingfeedback_item_option_list_preview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackOptionPreviewBean item) {
        TextView tv_option_name = helper.getView(R.id.tv_option_name);
        helper.setText(R.id.tv_option_name, item.getOptionName());

        if(item.isFirstLevel()){
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.gray_FFFCFCFC));
            // The last row hides both dividers, so no line is drawn under the list. With 5
            // options, only position 4 has no divider.
            if(helper.getAdapterPosition() == getData().size()-1){
                helper.setVisible(R.id.divider, false);
                helper.setVisible(R.id.divider_dash, false);
            }else {
                helper.setVisible(R.id.divider, false);
                helper.setVisible(R.id.divider_dash, true);
            }
            tv_option_name.setTextColor(getContext().getResources().getColor(R.color.black));
            // setTextSize(float) takes sp, so both sizes follow the user's font scale.
            tv_option_name.setTextSize(16);
        }else{
            helper.setBackgroundColor(R.id.rl_container, getContext().getResources().getColor(R.color.white));
            if(helper.getAdapterPosition() == getData().size()-1){
                helper.setVisible(R.id.divider, false);
                helper.setVisible(R.id.divider_dash, false);
            }else {
                helper.setVisible(R.id.divider, true);
                helper.setVisible(R.id.divider_dash, false);
            }
            tv_option_name.setTextColor(getContext().getResources().getColor(R.color.black_FF333333));
            tv_option_name.setTextSize(14);
        }
    }
}
