/*
 * Binds parent feedback history entries to list rows with load-more support. Each row gets a title
 * built from anonymity, student name and relation, the feedback text, a source line and a reply
 * button styled by whether private chat is enabled. Clicks on the reply button and the source area
 * are reported as child clicks.
 */
package com.lorlara.module_teacher_message.ui.adapter.message.feedback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_message.R;
import com.lorlara.module_teacher_message.api.result.ParentFeedbackHistoryResult;

import java.util.List;

public class ParentFeedbackHistoryAdapter extends BaseQuickAdapter<ParentFeedbackHistoryResult.ListBean, BaseViewHolder>
        implements LoadMoreModule {
    public ParentFeedbackHistoryAdapter(List<ParentFeedbackHistoryResult.ListBean> listBeans) {
        super(R.layout.teacher_message_item_parent_feedback_history, listBeans);
        addChildClickViewIds(R.id.btn_reply, R.id.ln_feedback_source);
    }

    @Override
    protected void convert(BaseViewHolder holder, ParentFeedbackHistoryResult.ListBean item) {
        String relation = "";
        // getRelation must not return null, as equals is called on it; the literal 本人 adds no
        // relation text.
        if (!item.getRelation().equals("本人")) {
            relation = item.getRelation() + "";
        }
        String title = "";
        // Anonymity 1 replaces the whole title with a fixed string; otherwise it is student name,
        // a space and the relation, for example name plus " Mother", or name plus a trailing space
        // when the relation is 本人.
        if (item.getAnonymity() == 1) {
            title = getContext().getString(R.string.parent_feedback_anonymity);
        } else {
            title = item.getStudentName() + " " + relation;
        }
        holder.setText(R.id.tv_title, title);
        holder.setText(R.id.tv_content, item.getEvaluateContent());
        holder.setText(R.id.tv_feedback_source, getContext().getString(R.string.timetable_schedule_from_text) + ":" + item.getSourceTitle());
        StateButton stateButton = holder.getView(R.id.btn_reply);
        if (item.getAnonymity() == 1) {//匿名
            stateButton.setTextColor(getContext().getResources().getColor(R.color.gray_ffcccccc));
        } else {
            stateButton.setTextColor(getContext().getResources().getColor(R.color.black_ff5c5c5c));
        }
        // Both branches set text color, normal and pressed backgrounds, and stroke, since rows are
        // reused and a leftover style from another item must be overwritten; all three stroke
        // states get one color.
        if (!UserManager.isPrivateChatEnabled()) {
            stateButton.setTextColor(getContext().getResources().getColor(R.color.gray_ffaeadac));
            stateButton.setNormalBackgroundColor(getContext().getResources().getColor(R.color.gray_ffe9eaea));
            stateButton.setPressedBackgroundColor(getContext().getResources().getColor(R.color.gray_ffe9eaea));
            int disableColor = getContext().getResources().getColor(R.color.gray_ffe9eaea);
            stateButton.setStateStrokeColor(disableColor, disableColor, disableColor);
        } else {
            stateButton.setTextColor(getContext().getResources().getColor(R.color.black_ff5c5c5c));
            stateButton.setNormalBackgroundColor(getContext().getResources().getColor(R.color.white));
            stateButton.setPressedBackgroundColor(getContext().getResources().getColor(R.color.white));
            int disableColor = getContext().getResources().getColor(R.color.gray_DDDDDD);
            stateButton.setStateStrokeColor(disableColor, disableColor, disableColor);
        }
    }
}
