/*
 * Fills one row of the lesson-detail teacher layout for each teacher in a lesson. Each row shows a
 * circular avatar and the teacher's name. The avatar path is converted to a CDN URL before the
 * image loader draws it, with the default user avatar as the fallback.
 */
package com.lorlara.module_teacher_classschedule.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_classschedule.R;
import com.lorlara.module_teacher_classschedule.api.result.ClassScheduleDetailResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 课表课程的教师列表适配器
 */
public class ClassScheduleTeacherListAdapter extends BaseQuickAdapter<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean.TeacherListBean, BaseViewHolder> {


    public ClassScheduleTeacherListAdapter(@Nullable List<ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean.TeacherListBean> data) {
        // The row layout is fixed here. The list may be null, and BaseQuickAdapter calls convert
        // for each row it binds.
        super(R.layout.teacher_classschedule_item_lesson_detail_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassScheduleDetailResult.SchoolTimetableDataBean.LessonBean.TeacherListBean item) {
        CircleImageView ivTeacherAvatar = helper.getView(R.id.iv_teacher_avatar);
        String avatarUrl = item.getAvatar();
        // A CircleImageView is looked up because loadUrlCircle targets it directly. The default
        // user avatar resource is passed as the loader's fallback image.
        ImageLoaderManager.getInstance().loadUrlCircle(getContext(), ImageUrlUtils.toCdnUrl(avatarUrl), ivTeacherAvatar, R.mipmap.bg_default_user_avatar);
        helper.setText(R.id.tv_teacher_name, item.getName());
    }
}
