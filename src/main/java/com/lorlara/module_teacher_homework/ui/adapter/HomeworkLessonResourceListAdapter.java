/*
 * Lists course entries, binding each CourseListBean's course name and level name into its row.
 */
package com.lorlara.module_teacher_homework.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_homework.R;
import com.lorlara.module_teacher_homework.api.result.HomeworkClassCourseResourceListResult;

import java.util.List;

public class HomeworkLessonResourceListAdapter extends BaseQuickAdapter<HomeworkClassCourseResourceListResult.CourseListBean, BaseViewHolder> {

    public HomeworkLessonResourceListAdapter(@Nullable List<HomeworkClassCourseResourceListResult.CourseListBean> data) {
        super(R.layout.teacher_homework_item_homework_lesson_resource_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkClassCourseResourceListResult.CourseListBean item) {
        // Only the name and level are bound. No click view ids are registered here.
        holder.setText(R.id.tv_course_title, item.getCourseName());

        holder.setText(R.id.tv_course_class, item.getLevelName());

    }
}
