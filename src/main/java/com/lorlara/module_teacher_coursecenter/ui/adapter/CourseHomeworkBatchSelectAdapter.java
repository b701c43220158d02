/*
 * Binds each homework detail result to a batch-selection row showing the title, an optional order
 * label, a resource count and a check icon. The icon's selected state mirrors the bean's select
 * flag. Nothing here changes that flag, so a row shows a new value only after it is bound again.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.bean.homework.TeacherHomeworkDetailResult;
import com.lorlara.library_base.utils.DrawableFactory;
import com.lorlara.module_teacher_coursecenter.R;

import java.util.List;

public class CourseHomeworkBatchSelectAdapter extends BaseQuickAdapter<TeacherHomeworkDetailResult, BaseViewHolder> {

    public CourseHomeworkBatchSelectAdapter(@Nullable List<TeacherHomeworkDetailResult> data) {
        super(R.layout.teacher_coursecenter_item_course_homework_batch_select,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeacherHomeworkDetailResult bean) {
        viewHolder.setText(R.id.tv_homework_title,bean.getTitle());
        // The order label is hidden when the order text is null or only whitespace, but its text
        // is still set on the next line.
        viewHolder.setGone(R.id.tv_homework_orderDesc, StringUtils.isSpace(bean.getOrderDesc()));
        viewHolder.setText(R.id.tv_homework_orderDesc,bean.getOrderDesc()+" | ");
        // The count shown is the size of the bean's resource list, passed into the formatted
        // string resource.
        viewHolder.setText(R.id.tv_homework_content,getContext().getString(R.string.course_center_homework_num,bean.getResourceList().size()));

        ImageView ivCheck = viewHolder.getView(R.id.iv_check);
        // The selector drawable is rebuilt in blue on every bind, and setSelected then picks its
        // checked or unchecked state from the bean.
        Drawable drawable = DrawableFactory.checkboxSelector(getContext().getResources().getColor(R.color.blue_FF4787FF));
        ivCheck.setBackground(drawable);
        ivCheck.setSelected(bean.isSelect());
    }
}
