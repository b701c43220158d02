/*
 * Shows first-level options in a column: the selected row is painted white and the others
 * transparent. When listMode is 2, a badge shows the option's hasSelectCount. The badge text and
 * shape are chosen from the count's size.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackTemplateResult;

import java.util.List;

public class TeachingFeedbackOptionLeftAdapter extends BaseQuickAdapter<TeachingFeedbackTemplateResult.OptionBean, BaseViewHolder> {
    private int listMode;

    public TeachingFeedbackOptionLeftAdapter(@Nullable List<TeachingFeedbackTemplateResult.OptionBean> data, int listMode) {
        super(R.layout.teacher_feedback_item_option_left, data);
        this.listMode = listMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackTemplateResult.OptionBean item) {
        helper.setBackgroundColor(R.id.rl_container, item.isSelect() ?
                getContext().getResources().getColor(R.color.white) :
                getContext().getResources().getColor(R.color.transparent));

        helper.setText(R.id.tv_title, item.getContent());
        // The badge is shown only for listMode 2 with a nonzero count, but its text and background
        // are still set below when it is hidden.
        helper.setVisible(R.id.tv_select_num, listMode == 2 && item.getHasSelectCount() != 0);
        int selectNum = item.getHasSelectCount();
        // Counts of two digits or more use the rectangle shape and single digits use the oval.
        // From 100 up, the text is capped. For example, 7 gives "7" on the oval, 42 gives "42" on
        // the rectangle, and 150 gives "99+" on the rectangle.
        if (selectNum >= 10) {
            helper.setText(R.id.tv_select_num, selectNum >= 100 ? "99+" : selectNum+"");
            helper.setBackgroundResource(R.id.tv_select_num, R.drawable.shape_unread_rectangle);
        }else {
            helper.setText(R.id.tv_select_num, selectNum+"");
            helper.setBackgroundResource(R.id.tv_select_num, R.drawable.shape_unread_oval);
        }
    }
}
