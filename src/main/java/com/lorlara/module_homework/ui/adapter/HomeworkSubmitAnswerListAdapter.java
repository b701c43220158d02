/*
 * Binds one student's submission row. The avatar, name and formatted submit time are set first. A
 * fresh AnswerRenderer is then configured with the student's status and study resources and
 * renders the same answer twice: into tv_answer with false and into tv_answer_study_resource with
 * true. Any exception in that part is printed and swallowed, so the row keeps the fields already
 * set.
 */
package com.lorlara.module_homework.ui.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_homework.R;
import com.lorlara.module_homework.answer.AnswerRenderer;
import com.lorlara.module_teacher_homework.api.result.HomeworkSubmitListResult;
import com.lorlara.module_homework.ui.widget.richtext.RichTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomeworkSubmitAnswerListAdapter extends BaseQuickAdapter<HomeworkSubmitListResult.StudentListBean, BaseViewHolder> {
    public HomeworkSubmitAnswerListAdapter( @Nullable List<HomeworkSubmitListResult.StudentListBean> data) {
        super(R.layout.homework_item_homework_submit_answer_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkSubmitListResult.StudentListBean item) {
        String avatar = ImageUrlUtils.toCdnUrl(item.getAvatar());
        int sex = item.getSex();
        String studentId = item.getStudentId();
        String studentName = item.getName();
        CircleImageView ivAvatar = (CircleImageView) holder.getView(R.id.iv_student_avatar);
        // Sex and student id are passed with the CDN avatar URL. The loader's use of them is its
        // own.
        AvatarLoader.loadAvatar(getContext(),avatar,ivAvatar,sex,studentId);
        holder.setText(R.id.tv_student_name,studentName);
        holder.setText(R.id.tv_submit_time, getContext().getString(R.string.homework_submitTime_text)
                +"："+ TimeUtils.formatDateWeekTimeIso(item.getSubmitTime()));
        // Everything after this point is inside the catch. A failed cast or render leaves the
        // answer views partly drawn, but avatar, name and time are already bound.
        try {
            RichTextView tvAnswer = (RichTextView) holder.getView(R.id.tv_answer);
            RichTextView tvStudyResource = (RichTextView) holder.getView(R.id.tv_answer_study_resource);
            // AdaptScreenUtils.pt2Px turns the pt sizes into pixels for the current screen
            // adaptation.
            tvAnswer.setRadius(AdaptScreenUtils.pt2Px(16f));
            tvAnswer.setShadowElevation(AdaptScreenUtils.pt2Px(6f));
            tvAnswer.setShadowAlpha(0.35f);
            // A new renderer is made per bind. Status and resources must be set before render,
            // since both render calls use them.
            AnswerRenderer renderer = new AnswerRenderer();
            renderer.setStatus(item.getStatus());
            renderer.setResources(item.getStudyResource());
            renderer.render(item.getAnswer(),tvAnswer,false);
            renderer.render(item.getAnswer(),tvStudyResource,true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
