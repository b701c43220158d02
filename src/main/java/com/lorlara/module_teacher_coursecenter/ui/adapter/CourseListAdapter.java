/*
 * Binds each course summary to a card showing the cover, course name, creator name, a source badge
 * and a line counting chapters and lessons. The badge depends on the course type, and the count
 * line leaves out chapters when there are none.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseListResult;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseListResult.ListBean, BaseViewHolder> {

    public CourseListAdapter(@Nullable List<CourseListResult.ListBean> data) {
        super(R.layout.teacher_coursecenter_item_course_list,data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseListResult.ListBean bean) {
        ImageView ivCover = viewHolder.getView(R.id.iv_course_cover);
        String coverUrl = ImageUrlUtils.toCdnUrl(bean.getCoverUrl());
        // A null or empty cover skips the network load and shows the default cover resource
        // directly; coverUrl is computed first but only used in the other branch.
        if(TextUtils.isEmpty(bean.getCoverUrl())){
            ImageLoaderManager.getInstance().loadResource(getContext(),R.mipmap.ic_course_default_cover,ivCover);
        }else {
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),coverUrl,ivCover,R.mipmap.ic_course_default_cover);
        }

        viewHolder.setText(R.id.tv_course_name,bean.getCourseName());
        viewHolder.setText(R.id.tv_course_from,bean.getCreateName());

        // Type 1 gets the school badge and type 2 the teacher badge; any other type sets no
        // background, so a recycled view keeps its previous badge.
        if (bean.getCourseType() == 1){ //学校而来
            viewHolder.setBackgroundResource(R.id.iv_course_from,R.mipmap.ic_course_from_school);
        }else if (bean.getCourseType() == 2){ //老师创建
            viewHolder.setBackgroundResource(R.id.iv_course_from,R.mipmap.ic_course_from_teacher);
        }

        String totalText = getContext().getString(R.string.total_text2);
        // The chapter part is dropped at zero chapters, so 0 chapters and 5 lessons give the total
        // text plus the lesson text. With 3 chapters, the chapter text and a space come between
        // them.
        String chapterText = bean.getChapterCount()==0?"":getContext().getString(R.string.course_center_chapter_count,bean.getChapterCount()) + " ";
        String lessonText = getContext().getString(R.string.course_center_lesson_count,bean.getLessonCount());
        viewHolder.setText(R.id.tv_course_level,totalText+chapterText+lessonText);
    }
}
