/*
 * Lists child options of a template option as rows with a radio or a checkbox icon, whose selected
 * state follows each child's isSelect flag. selectMode is fixed at construction: 1 shows the radio
 * icon, and any other value shows the checkbox. iconStyle picks the DrawableFactory style used for
 * either icon.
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

public class TeachingFeedbackOptionRightAdapter extends BaseQuickAdapter<TeachingFeedbackTemplateResult.OptionBean.ChildListBean, BaseViewHolder> {
    private int selectMode;
    private int iconStyle = 0;

    public TeachingFeedbackOptionRightAdapter(@Nullable List<TeachingFeedbackTemplateResult.OptionBean.ChildListBean> data, int selectMode) {
        super(R.layout.teacher_feedback_item_option_right, data);
        this.selectMode = selectMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackTemplateResult.OptionBean.ChildListBean item) {
        helper.setText(R.id.tv_title, item.getContent());

        // Each bind hides one icon and shows the other, so exactly one indicator is visible per
        // row.
        if (selectMode == 1) {
            helper.setVisible(R.id.iv_checkbox, false);
            helper.setVisible(R.id.iv_radio, true);

            ImageView ivRadio = helper.getView(R.id.iv_radio);
            // The selector background is rebuilt from iconStyle on every bind, then setSelected
            // switches it to match the child's isSelect flag.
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
     * The setter triggers no rebind, so rows already on screen keep their old style until they are
     * bound again.
     */
    public void setIconStyle(int iconStyle) {
        this.iconStyle = iconStyle;
    }
}
