/*
 * Lists template options as rows with a radio or a checkbox icon, whose selected state follows
 * each option's isSelect flag. selectMode is fixed at construction: 1 shows the radio icon, and
 * any other value shows the checkbox. iconStyle picks the drawable style from DrawableFactory.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;

import java.util.List;

public class TeachingFeedbackOneLevelOptionAdapter extends BaseQuickAdapter<TeachingFeedbackTemplateResult.OptionBean, BaseViewHolder> {
    private int selectMode;
    private int iconStyle = 0;

    public TeachingFeedbackOneLevelOptionAdapter(@Nullable List<TeachingFeedbackTemplateResult.OptionBean> data, int selectMode) {
        super(R.layout.teacher_feedback_item_option_right, data);
        this.selectMode = selectMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackTemplateResult.OptionBean item) {
        helper.setText(R.id.tv_title, item.getContent());

        // Each bind hides one icon and shows the other, so the row layout always carries exactly
        // one visible indicator.
        if (selectMode == 1) {
            helper.setVisible(R.id.iv_checkbox, false);
            helper.setVisible(R.id.iv_radio, true);

            ImageView ivRadio = helper.getView(R.id.iv_radio);
            // The selector background is rebuilt from iconStyle on each bind, and setSelected then
            // flips it to the selected state.
            ivRadio.setBackground(DrawableFactory.strokedSelector(iconStyle));
            ivRadio.setSelected(item.isSelect());
        }else {
            helper.setVisible(R.id.iv_checkbox, true);
            helper.setVisible(R.id.iv_radio, false);
            ImageView ivCheckbox = helper.getView(R.id.iv_checkbox);
            ivCheckbox.setBackground(DrawableFactory.checkboxSelector(iconStyle));
            ivCheckbox.setSelected(item.isSelect());
        }

    }

    /**
     * The setter triggers no rebind, so only rows bound afterwards pick up the new style.
     */
    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }
}
