/*
 * Shows teaching feedback entries grouped under date headers, with load-more paging through
 * LoadMoreModule. BaseSectionQuickAdapter picks the header layout or the item layout from each
 * TeachingFeedbackListItem's isHeader(). It then calls convertHeader or convert to fill that row.
 */
package com.lorlara.module_teachingfeedback.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teachingfeedback.R;
import com.lorlara.module_teacher_feedback.api.result.TeachingFeedbackListResult;

import java.util.List;

public class TeachingFeedbackListAdapter extends BaseSectionQuickAdapter<TeachingFeedbackListItem, BaseViewHolder> implements LoadMoreModule {

    public TeachingFeedbackListAdapter(List<TeachingFeedbackListItem> data) {
        super(R.layout.teachingfeedback_header_teaching_feedback_list,
                R.layout.teachingfeedback_item_teaching_feedback_list,
                data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachingFeedbackListItem item) {

        TeachingFeedbackListResult.ListBean bean = item.getBean();

        // Returning early leaves the row's views untouched, so a recycled holder keeps the texts
        // of the item it showed before.
        if(bean == null){
            return;
        }

        helper.setText(R.id.tv_title,bean.getTitle());
        // The class label and the class name are joined with a full-width colon.
        helper.setText(R.id.tv_class_name,getContext().getString(R.string.report_student_class) + "：" + bean.getClassName());
        // The teacher name comes first, followed by the teacher_text2 string.
        helper.setText(R.id.tv_teacher_name,bean.getTeacherName() + getContext().getString(R.string.teacher_text2));

        // Loads the avatar cropped to a circle, with bg_default_user_avatar as the fallback image.
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(),
                ImageUrlUtils.toCdnUrl(bean.getTeacherAvatar()),
                helper.getView(R.id.iv_teacher_avatar),
                R.mipmap.bg_default_user_avatar);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, TeachingFeedbackListItem item) {
        helper.setText(R.id.tv_date,item.getHeaderDate());
    }
}
