/*
 * Fills the course item layout for each course with a cover, a name, an info line and a note
 * marker. The lately flag is fixed at construction and picks the info line: the last study time,
 * or the view count. Each goes through a string resource that takes one argument.
 */
package com.lorlara.module_study_cloudlesson.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CourseListBean;

import java.util.List;

/**
 * 云课列表项：封面、名称、学习次数（最近学习列表显示上次学习时间），记过笔记的课显示笔记标记
 */
public class CourseAdapter extends BaseQuickAdapter<CourseListBean, BaseViewHolder> {

    private final boolean lately;

    public CourseAdapter(List<CourseListBean> data, Context context, boolean lately) {
        super(R.layout.cloudlesson_course_item, data);
        this.lately = lately;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseListBean item) {
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(item.getCoverUrl()), cover, 6, R.mipmap.bg_default_note);
        holder.setText(R.id.tv_name, item.getName());
        // Example: with lately true, getLastViewTime is formatted by TimeUtils and placed into
        // cloud_lesson_last_study. With lately false, getViewNumber fills
        // cloud_lesson_view_number.
        holder.setText(R.id.tv_info, lately
                ? getContext().getString(R.string.cloud_lesson_last_study, TimeUtils.formatShortDateTime(item.getLastViewTime()))
                : getContext().getString(R.string.cloud_lesson_view_number, item.getViewNumber()));
        // The note marker is gone when getHasNote is false and shown otherwise.
        holder.setGone(R.id.tv_note, !item.getHasNote());
    }
}
