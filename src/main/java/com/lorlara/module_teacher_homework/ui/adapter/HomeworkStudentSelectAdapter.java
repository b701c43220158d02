/*
 * Lists a homework's students for selection and evaluation. convert branches on each
 * SubmitListBean's status. Status 2 rows are selectable and keep the item's select flag. Status 1
 * rows are disabled and marked as not submitted. Status 3 rows are disabled and show their
 * evaluation as stars, raw text or a styled score. Other status values get only the common setup
 * done before the switch.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.ui.widget.view.StarRatingBar;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.module_teacher_homework.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeworkStudentSelectAdapter extends BaseQuickAdapter<TeacherHomeworkDetailResult.SubmitListBean, BaseViewHolder> {

    public HomeworkStudentSelectAdapter(@Nullable List<TeacherHomeworkDetailResult.SubmitListBean> data) {
        super(R.layout.teacher_homework_item_homework_select_student, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeacherHomeworkDetailResult.SubmitListBean item) {

        CircleImageView headerImg = holder.getView(R.id.iv_avatar);
        StarRatingBar studentSatisfactionBtn = holder.getView(R.id.ratingbar);

        ImageView ivSelect = holder.getView(R.id.iv_select);
        // The blue checkbox selector is set on every bind. Status 3 replaces it with the plain
        // selector.
        ivSelect.setBackground(DrawableFactory.checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF)));
        // The rating bar is for display only, so touches don't change the stars.
        studentSatisfactionBtn.setClickable(false);

        String avatar = ImageUrlUtils.toCdnUrl(item.getAvatar());
        int sex = item.getSex();
        String userId = item.getStudentId();

        switch (item.getStatus()) {
            case 2:
                // Status 2 means submitted but not evaluated. The check mirrors item.isSelect(),
                // so the host flips that flag and refreshes the row to change the selection.
                ivSelect.setSelected(item.isSelect());
                ivSelect.setEnabled(true);
                AvatarLoader.loadAvatar(getContext(), avatar, headerImg, sex, userId);
                holder.setGone(R.id.ratingbar, true);
                holder.setGone(R.id.tv_score, true);
                holder.setGone(R.id.tv_status, false);
                holder.setText(R.id.tv_status, getContext().getString(R.string.has_unevaluate_text));
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.black_FF333333));
                holder.setText(R.id.tv_name, item.getName());
                break;
            case 1:
                // Status 1 means not submitted. The checkbox is disabled so the student can't be
                // picked.
                ivSelect.setPressed(false);
                ivSelect.setEnabled(false);
                AvatarLoader.loadAvatar(getContext(), avatar, headerImg, sex, userId);
                holder.setGone(R.id.ratingbar, true);
                holder.setGone(R.id.tv_score, true);
                holder.setGone(R.id.tv_status, false);
                holder.setText(R.id.tv_status, getContext().getString(R.string.has_unsubmitted_text));
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.gray_66333333));
                holder.setText(R.id.tv_name, item.getName());
                break;
            case 3:
                ivSelect.setBackground(DrawableFactory.plainSelector());
                ivSelect.setPressed(false);
                ivSelect.setEnabled(false);
                ivSelect.setEnabled(false);
                AvatarLoader.loadAvatar(getContext(), avatar, headerImg, sex, userId);
                holder.setGone(R.id.tv_status, true);
                // Evaluate type 1 shows stars. Any other type hides the stars and shows tv_score
                // instead.
                if(item.getEvaluateType() == 1){
                    //星星
                    holder.setGone(R.id.ratingbar, false);
                    holder.setGone(R.id.tv_score, true);
                    try {
                        // An empty score counts as 0. A non-numeric score throws and is caught,
                        // which leaves the stars at their previous value.
                        int score = !TextUtils.isEmpty(item.getEvaluateScoreNew()) ? Integer.parseInt(item.getEvaluateScoreNew()) : 0;
                        studentSatisfactionBtn.setStarMark(score);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    holder.setGone(R.id.ratingbar, true);
                    holder.setGone(R.id.tv_score, false);

                    // Type 3 puts the score string into tv_score as-is.
                    if(item.getEvaluateType() == 3){
                        holder.setText(R.id.tv_score, item.getEvaluateScoreNew());

                    }else {
                        //分数
                        if (!TextUtils.isEmpty(item.getEvaluateScoreNew())  && item.getEvaluateType() == 2){
                            SpanUtils spanUtils = new SpanUtils();
                            spanUtils.append(item.getEvaluateScoreNew()).setFontSize(24,true).setForegroundColor(getContext().getResources().getColor(R.color.yellow_ffffa819));
                            spanUtils.append(" 分");
                            spanUtils.setFontSize(14, true).setForegroundColor(getContext().getResources().getColor(R.color.yellow_ffffa819));
                            holder.setText(R.id.tv_score,spanUtils.create());
                        }

                    }
                }

                // tv_status is already gone for status 3, so this color only matters if the view
                // is shown again.
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.black_FF333333));
                holder.setText(R.id.tv_name, item.getName());
                // The star mark is set again for every evaluate type, using the same empty-to-0
                // parsing as above. It is only visible when the type is 1.
                try {
                    int score = !TextUtils.isEmpty(item.getEvaluateScoreNew()) ? Integer.parseInt(item.getEvaluateScoreNew()) : 0;
                    studentSatisfactionBtn.setStarMark(score);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
