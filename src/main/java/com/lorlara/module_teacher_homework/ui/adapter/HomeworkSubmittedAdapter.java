/*
 * Binds each submitted-homework entry of a homework detail to one row, showing avatar and name
 * plus either a grading state or a read state. showSubmitted, fixed per adapter, picks the mode.
 * With it, convert switches on the bean's status to show a pending label, a review arrow with
 * part-complete and make-up tags, or the grade as stars, a score or a level. Without it, only a
 * read or unread label appears. After either branch, the name's maximum width is set from what
 * ended up visible.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_homework.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeworkSubmittedAdapter extends BaseQuickAdapter<TeacherHomeworkDetailResult.SubmitListBean, BaseViewHolder> {
    /**
     * Never changes after construction, so every row of one list is drawn in the same mode.
     */
    private boolean showSubmitted;//是否显示批改状态

    public HomeworkSubmittedAdapter(@Nullable List<TeacherHomeworkDetailResult.SubmitListBean> data, boolean showSubmitted) {
        super(R.layout.teacher_homework_item_homework_submitted, data);
        this.showSubmitted = showSubmitted;
    }

    /**
     * Rows are recycled, so each case sets the visibility of the views it uses instead of relying
     * on an earlier binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, TeacherHomeworkDetailResult.SubmitListBean bean) {

        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        StarRatingBar starRatingBar = helper.getView(R.id.ratingbar);
        TextView tvName = helper.getView(R.id.tv_name);
        StateButton tvMakeTag = helper.getView(R.id.tv_makeup_tag);



        // The rating bar is display-only in both modes.
        starRatingBar.setClickable(false);
        // Hidden first for every row. Status 1 and the read-state branch never show it again,
        // while statuses 2 and 3 decide from their own tag text.
        helper.setGone(R.id.tv_makeup_tag, true);
        // The avatar URL, sex and student id are read once and passed to AvatarLoader in every
        // branch.
        String avatar = ImageUrlUtils.toCdnUrl(bean.getAvatar());
        int sex = bean.getSex();
        String userId = bean.getStudentId();
        if (showSubmitted) {
            // A status other than 1, 2 or 3 matches no case, so apart from the hidden tag the row
            // keeps whatever the previous binding set.
            switch (bean.getStatus()) {//作业状态：1 未提交，2 待评分，3 已评分
                case 1:
                    AvatarLoader.loadAvatar(getContext(), avatar, ivAvatar, sex, userId);
                    helper.setGone(R.id.iv_right_arrow, true);
                    helper.setGone(R.id.ratingbar, true);
                    helper.setGone(R.id.tv_status, false);
                    helper.setGone(R.id.tv_score, true);
                    helper.setText(R.id.tv_status, getContext().getString(R.string.has_unsubmitted_text));
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.gray_66333333));
                    helper.setText(R.id.tv_name, bean.getName());
                    break;
                case 2:
                    AvatarLoader.loadAvatar(getContext(), avatar, ivAvatar, sex, userId);
                    helper.setGone(R.id.iv_right_arrow, false);
                    helper.setGone(R.id.ratingbar, true);
                    helper.setGone(R.id.tv_score, true);
                    helper.setGone(R.id.tv_status, false);
                    helper.setText(R.id.tv_status, getContext().getString(R.string.has_unevaluate_text));
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.black_FF333333));
                    helper.setText(R.id.tv_name, bean.getName());
                    String makeupTag = "";
                    // 部分完成标识
                    if (bean.getPartComplete() == 1) makeupTag += getContext().getString(R.string.homework_complete_part_text);
                    //补做标识
                    if (bean.getIsMakeUp() == 1) makeupTag = TextUtils.isEmpty(makeupTag) ? getContext().getString(R.string.makeUp_text) : (makeupTag + " | " + getContext().getString(R.string.makeUp_text));
                    helper.setText(R.id.tv_makeup_tag, makeupTag);
                    helper.setGone(R.id.tv_makeup_tag, TextUtils.isEmpty(makeupTag));

                    break;
                case 3:
                    AvatarLoader.loadAvatar(getContext(), avatar, ivAvatar, sex, userId);
                    helper.setGone(R.id.iv_right_arrow, false);
                    helper.setGone(R.id.tv_status, true);
                    // 作业评级模式 1 五星评分，2 百分制评分，3 等级评分
                    if (bean.getEvaluateType() == 1) {
                        helper.setGone(R.id.ratingbar, false);
                        helper.setGone(R.id.tv_score, true);
                        // An empty score gives 0 stars. A non-numeric one makes parseInt throw,
                        // the trace is printed and setStarMark is skipped, so the bar keeps its
                        // previous mark.
                        try {
                            int star = 0;
                            if (!TextUtils.isEmpty(bean.getEvaluateScoreNew())) {
                                star = Integer.parseInt(bean.getEvaluateScoreNew());
                            }
                            starRatingBar.setStarMark(star);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        helper.setGone(R.id.ratingbar, true);
                        helper.setGone(R.id.tv_score, false);
                        // Type 3 shows the score string exactly as received. Any other non-star
                        // type falls through to the percentage branch.
                        if (bean.getEvaluateType() == 3) {
                            helper.setText(R.id.tv_score, bean.getEvaluateScoreNew());

                        } else {
                            // 百分制评分
                            if (!TextUtils.isEmpty(bean.getEvaluateScoreNew()) && bean.getEvaluateType() == 2) {
                                SpanUtils spanUtils = new SpanUtils();
                                spanUtils.append(bean.getEvaluateScoreNew()).setFontSize(24, true).setForegroundColor(getContext().getResources().getColor(R.color.yellow_ffffa819));
                                spanUtils.append(" 分").setFontSize(14, true).setForegroundColor(getContext().getResources().getColor(R.color.yellow_ffffa819));
                                helper.setText(R.id.tv_score, spanUtils.create());
                            }

                        }
                    }
                    helper.setText(R.id.tv_name, bean.getName());
                    // Built the same way as the status 2 tag: the part-complete text, the make-up
                    // text, or both joined by " | ".
                    String makeupTag2 = "";
                    // 部分完成标识
                    if (bean.getPartComplete() == 1) makeupTag2 += getContext().getString(R.string.homework_complete_part_text);
                    //补做标识
                    if (bean.getIsMakeUp() == 1) {
                        makeupTag2 = TextUtils.isEmpty(makeupTag2) ? getContext().getString(R.string.makeUp_text) : (makeupTag2 + " | " + getContext().getString(R.string.makeUp_text));
                    }
                    helper.setText(R.id.tv_makeup_tag, makeupTag2);
                    helper.setGone(R.id.tv_makeup_tag, TextUtils.isEmpty(makeupTag2));

                    break;
            }
        } else {
            // Read-state mode: isRead 0 picks the unread text and any other value the read text.
            // The arrow and rating bar are hidden.
            helper.setText(R.id.tv_name, bean.getName());
            AvatarLoader.loadAvatar(getContext(), avatar, ivAvatar, sex, userId);
            helper.setGone(R.id.iv_right_arrow, true);
            helper.setGone(R.id.ratingbar, true);
            helper.setGone(R.id.tv_status, false);
            helper.setText(R.id.tv_status, bean.getIsRead() == 0 ? getContext().getString(R.string.school_message_unread_text) : getContext().getString(R.string.school_message_read_text));

        }

        // Both flags are read back from the visibility set above. The name gets 95 dp unless the
        // rating bar and the tag are both showing, in which case it gets 40 dp. For example, a
        // status 3 star grade with a make-up tag gives 40, while status 2 (bar gone) gives 95.
        boolean starColl = true; //分数列表是否折叠
        boolean makeTagColl = true; //补做标签是否折叠
        if (starRatingBar.getVisibility() == View.VISIBLE) {
            starColl = false;
        }
        if (tvMakeTag.getVisibility() == View.VISIBLE) {
            makeTagColl = false;
        }
        tvName.setMaxWidth(SizeUtils.dp2px(starColl || makeTagColl ? 95 : 40));


    }
}
