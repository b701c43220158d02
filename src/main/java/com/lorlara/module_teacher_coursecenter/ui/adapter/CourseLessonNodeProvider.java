/*
 * Renders and handles taps for lesson rows (view type 1) inside CourseLessonListAdapter. Binding
 * loads the cover, the name and the last-watched label and, outside batch mode, gives the first
 * row a top margin. A tap gets the course id and sorted lesson list through the adapter from its
 * host activity, opens CourseLessonDetailActivity with them, and then records the lesson id in the
 * "sp_user_status" preferences.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseLessonNodeProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must equal the value CourseLessonListAdapter.getItemType returns for a CourseLessonNode.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_coursecenter_item_course_lesson;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
        CourseLessonNode lessonNode = (CourseLessonNode) baseNode;

        if (lessonNode==null) return;

        ImageView ivCover = baseViewHolder.getView(R.id.iv_course_cover);
        // The cover path is turned into a CDN URL, and the default cover resource is handed to the
        // loader along with it.
        String coverUrl = ImageUrlUtils.toCdnUrl(lessonNode.getCoverUrl());
        ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(),coverUrl,ivCover,R.mipmap.ic_course_default_cover);

        baseViewHolder.setText(R.id.tv_course_name,lessonNode.getCourseName());
        // Only watch status 1 shows the label; setVisible hides it as invisible, so the label's
        // space is kept.
        baseViewHolder.setVisible(R.id.tv_last_watch,lessonNode.getWatchStatus() == 1);

        if (getAdapter() != null && getAdapter() instanceof CourseLessonListAdapter){
            // In batch mode the margin is not touched, so a recycled view keeps whatever top
            // margin it last had.
            if (!((CourseLessonListAdapter) getAdapter()).isBatchMode()) {
                RelativeLayout rlContainer = baseViewHolder.getView(R.id.rl_container);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlContainer.getLayoutParams();
                // Position 0 gets a 16dp top margin and every other row gets 0; the zero must be
                // written because views are recycled.
                layoutParams.topMargin = baseViewHolder.getAdapterPosition() == 0 ? SizeUtils.dp2px(16) : 0;
                rlContainer.setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, BaseNode data, int position) {
        CourseLessonNode lessonNode = (CourseLessonNode) data;

        if (lessonNode==null) return;

        String lessonId = lessonNode.getLessonId();
        // Empty list and empty course id are the values passed on when the provider is not
        // attached to a CourseLessonListAdapter.
        List<CourseDetailResult.LessonListBean> lessonList = new ArrayList<>();
        String courseId = "";

        if (getAdapter() != null && getAdapter() instanceof CourseLessonListAdapter){
            lessonList  = ((CourseLessonListAdapter) getAdapter()).getSortLessonList();
            courseId = ((CourseLessonListAdapter) getAdapter()).getCourseId();
        }
        
        CourseLessonDetailActivity.start(getContext(),courseId,lessonId,lessonList);
        // Written after the detail screen is started, replacing any previously stored lesson id
        // under the same key.
        SPUtils.getInstance("sp_user_status").put("COURSE_CENTER_LAST_LESSON_WATCH",lessonId);
    }
}
