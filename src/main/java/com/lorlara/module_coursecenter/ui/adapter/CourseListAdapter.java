/*
 * Binds one course summary per row: cover image, course name, creator name, a source badge chosen
 * by course type, and a chapter and lesson count line. The cover falls back to the local default
 * image when the item has no cover path.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.result.CourseListResult;

import java.util.List;

/**
 * <pre>
 *     desc   : 课程中心等所有显示课程列表
 * </pre>
 */
public class CourseListAdapter extends BaseQuickAdapter<CourseListResult.ListBean, BaseViewHolder> {

    public CourseListAdapter(@Nullable List<CourseListResult.ListBean> data) {
        super(R.layout.coursecenter_item_course_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListResult.ListBean item) {
        ImageView ivCourseCover = helper.getView(R.id.iv_course_cover);
        // The CDN URL is built before the emptiness check, but it is only used when the raw cover
        // path is non-empty.
        String coverUrl = ImageUrlUtils.toCdnUrl(item.getCoverUrl());
        boolean canLoadCover = !TextUtils.isEmpty(item.getCoverUrl());
        if (canLoadCover) {
            ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(), coverUrl, ivCourseCover, R.mipmap.ic_course_default_cover);
        } else {
            ImageLoaderManager.getInstance().loadResource(getContext(), R.mipmap.ic_course_default_cover, ivCourseCover);
        }

        helper.setText(R.id.tv_course_name, item.getCourseName());
        helper.setText(R.id.tv_course_from, item.getCreateName());
        // Only types 1 and 2 set a badge. Any other value leaves the badge view's background as it
        // already was.
        if (item.getCourseType() == 1) {
            helper.setBackgroundResource(R.id.iv_course_from, R.mipmap.ic_course_from_school);
        } else if (item.getCourseType() == 2) {
            helper.setBackgroundResource(R.id.iv_course_from, R.mipmap.ic_course_from_teacher);
        }
        String total = getContext().getString(R.string.total_text2);
        // With 3 chapters and 12 lessons, the line is the total prefix, then the chapter text plus
        // a space, then the lesson text. A chapter count of 0 drops the chapter part, so only the
        // prefix and the lesson count show.
        String chapter = item.getChapterCount() == 0 ? "" : (getContext().getString(R.string.course_center_chapter_count, item.getChapterCount()) + " ");
        helper.setText(R.id.tv_course_level, total + chapter + getContext().getString(R.string.course_center_lesson_count, item.getLessonCount()));
    }
}
