/*
 * Shows a sectioned list of teaching feedback entries, with date header rows bound by
 * convertHeader and entry rows bound by convert, and it supports paged loading through
 * LoadMoreModule. One classMode flag, set by the caller through setClassMode, switches every entry
 * row between two uses of the same views. Class mode shows the grade and class in grey, a class
 * tag, the creator and the co-editing tag. The other mode shows the teacher's avatar and name, the
 * read count and the revoke tip. The setter triggers no rebind, so only rows bound after the
 * change follow the new mode.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.UserManager;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult;

import java.util.List;

public class TeachingFeedbackListAdapter extends BaseSectionQuickAdapter<TeachingFeedbackItem, BaseViewHolder> implements LoadMoreModule {
    /**
     * Starts false, so rows render in teacher mode until setClassMode(true) is called.
     */
    private boolean classMode = false;

    public TeachingFeedbackListAdapter(List<TeachingFeedbackItem> data) {
        super(R.layout.teacher_feedback_header_teachingfeedback_list, R.layout.teacher_feedback_item_teachingfeedback_list, data);
        if (0 == 0) {
            // Registers the read-count view for child clicks, so taps on it reach the adapter's
            // child click listener rather than only the row click.
            addChildClickViewIds(R.id.tv_read_num);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, TeachingFeedbackItem item) {
        TeachingFeedbackListResult.ListBean bean = item.getListBean();
        // Items without a ListBean bind nothing into the row.
        if (bean == null) return;

        holder.setText(R.id.tv_title, bean.getTitle());
        if (classMode) {
            holder.setText(R.id.tv_teacher_name, bean.getGradeName() + bean.getClassName());
            holder.setTextColor(R.id.tv_teacher_name, getContext().getResources().getColor(R.color.gray_ff848585));
        }else {
            holder.setText(R.id.tv_teacher_name, bean.getTeacherName() + getContext().getString(R.string.teacher_nickname));
            holder.setTextColor(R.id.tv_teacher_name, getContext().getResources().getColor(R.color.black_FF222222));
        }

        if (classMode) {
            holder.setVisible(R.id.iv_class_tag, true);
            holder.setGone(R.id.iv_teacher_avatar, true);
        } else {
            holder.setVisible(R.id.iv_teacher_avatar, true);
            holder.setGone(R.id.iv_class_tag, true);
            ImageView ivAvatar = holder.getView(R.id.iv_teacher_avatar);
            ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(bean.getTeacherAvatar()), ivAvatar, R.mipmap.bg_default_user_avatar);
        }
        //班级名称
        holder.setGone(R.id.tv_class_name, classMode);
        // Hidden in class mode because tv_teacher_name already shows the same grade-plus-class
        // text there.
        holder.setText(R.id.tv_class_name, bean.getGradeName() + bean.getClassName());

        /* 已读数 */
        if (classMode) {
            TextView tvReadNum = holder.getView(R.id.tv_read_num);
            tvReadNum.setText(bean.getTeacherName() + getContext().getString(R.string.create_text));
            tvReadNum.setCompoundDrawables(null, null, null, null);
            // In class mode this view shows the creator instead of a read count. It is hidden when
            // the current user is the creator. UserManager.getUserInfo() must return a user
            // with a non-null id, or this line throws.
            tvReadNum.setVisibility(UserManager.getUserInfo().getUserId().equals(bean.getTeacherUserId()) ? View.GONE : View.VISIBLE);
        }else {
            // The text is the label, a space, then readCount/sendCount; for example, read 12 and
            // send 30 gives "<label> 12/30".
            holder.setText(R.id.tv_read_num, getContext().getString(R.string.school_message_read_text) + " " + bean.getReadCount() + "/" + bean.getSendCount());
        }

        /* 共同编辑 */
        if (classMode) {
            holder.setVisible(R.id.tv_revoke_tip, false);
            // classMode is already true in this branch, so the tag shows exactly when coEditing is
            // 1.
            holder.setGone(R.id.tv_common_edit_tag, !(classMode && bean.getCoEditing() == 1));
        }else {
            // Outside class mode the tip is hidden for recallStatus 0; status 1 gets one string,
            // and every other nonzero status gets the other.
            holder.setGone(R.id.tv_revoke_tip, bean.getRecallStatus() == 0);
            holder.setText(R.id.tv_revoke_tip, bean.getRecallStatus() == 1 ? getContext().getString(R.string.teaching_feedback_revoke_all2) : getContext().getString(R.string.teaching_feedback_revoke_part));
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, TeachingFeedbackItem item) {
        helper.setText(R.id.tv_date, item.getHeader());
        helper.setVisible(R.id.tv_total, false);
        TextView tvDate = helper.getView(R.id.tv_date);
        // Only the header at adapter position 0 gets 8dp of top padding. The other headers reset
        // it to 0, so a recycled first header does not carry that padding to another position.
        if (helper.getAdapterPosition() == 0) {
            tvDate.setPadding(tvDate.getPaddingLeft(), SizeUtils.dp2px(8f), tvDate.getPaddingRight(), tvDate.getPaddingBottom());
        }else {
            tvDate.setPadding(tvDate.getPaddingLeft(), SizeUtils.dp2px(0f), tvDate.getPaddingRight(), tvDate.getPaddingBottom());
        }
    }

    public void setClassMode(boolean classMode) {
        this.classMode = classMode;
    }
}
