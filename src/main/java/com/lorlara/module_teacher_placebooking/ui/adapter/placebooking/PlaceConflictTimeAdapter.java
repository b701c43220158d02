/*
 * Shows a list of class sessions from a review result, each row giving the lesson, teachers,
 * classroom and begin-to-end time, with a divider between rows.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.module_teacher_placebooking.R;
import com.lorlara.module_teacher_placebooking.api.result.ReviewResult;

import java.util.List;

public final class PlaceConflictTimeAdapter
        extends BaseQuickAdapter<ReviewResult.ListBean, BaseViewHolder> {
    public PlaceConflictTimeAdapter(List<ReviewResult.ListBean> data) {
        super(R.layout.teacher_placebooking_item_place_conflict_time, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReviewResult.ListBean item) {
        // A null or empty lesson, teacher or classroom value is shown as a dash, so no cell is
        // left blank.
        helper.setText(R.id.tv_lesson_name, item.getLessonName() == null || item.getLessonName().isEmpty() ? "-" : item.getLessonName());
        helper.setText(R.id.tv_teacher_name, item.getTeacherList() == null || item.getTeacherList().isEmpty() ? "-" : item.getTeacherList());
        helper.setText(R.id.tv_class_name, item.getClassroomName() == null || item.getClassroomName().isEmpty() ? "-" : item.getClassroomName());
        // The begin date with its weekday comes first, then a space, then the begin and end clock
        // times joined by a tilde. Both stamps are widened to long before formatting.
        String classTime = TimeUtils.formatDateWithWeekday((long) item.getBeginClassTime())
                + " " + TimeUtils.formatTime((long) item.getBeginClassTime()) + "~" + TimeUtils.formatTime((long) item.getEndClassTime());
        helper.setText(R.id.tv_class_time, classTime);

        // The divider is hidden only on the last row. With three items, positions 0 and 1 show it
        // and position 2 does not.
        helper.setVisible(R.id.divider, helper.getAdapterPosition() != (getData().size() - 1));
    }
}
