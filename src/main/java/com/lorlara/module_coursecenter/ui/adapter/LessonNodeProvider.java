/*
 * Draws the lesson rows (view type 1) of the lesson menu and opens the lesson detail screen when
 * one is clicked. Binding loads the CDN cover, the lesson name and the last-watch tag. It also
 * spaces the first row unless the owning CourseLessonListAdapter is in compact mode. A click pulls
 * the course id and the sorted lesson list from that adapter, starts CourseLessonDetailActivity,
 * then records the lesson id in the "sp_user_status" preferences as the last watched lesson.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.tools.SPUtils;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.result.CourseDetailResult;
import com.lorlara.module_coursecenter.ui.activity.CourseLessonDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 课程详情课节菜单 具体列表项 显示课节信息
 * </pre>
 */
public class LessonNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must equal the type CourseLessonListAdapter.getItemType gives LessonNode.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.coursecenter_item_course_lesson;
    }


    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        LessonNode item = (LessonNode) data;
        if (item == null) {
            return;
        }
        //课程封面 加载时显示缺省图
        ImageView ivCourseCover = helper.getView(R.id.iv_course_cover);
        //课程封面图相对路径 必须拼接CDN前缀
        String coverUrl = ImageUrlUtils.toCdnUrl(item.getCoverUrl());
        // The item's cover path is relative, so it is turned into a CDN URL first. The default
        // cover is passed as the image shown when loading fails.
        ImageLoaderManager.getInstance().loadUrlCircleNoPlaceholder(getContext(), coverUrl, ivCourseCover, R.mipmap.ic_course_default_cover);
        //显示课节名称
        helper.setText(R.id.tv_course_name, item.getLessonName());
        //是否上次播放课程 1是
        helper.setVisible(R.id.tv_last_watch, item.getLastWatch() == 1);

        // When the adapter is another type or is in compact mode, the margin is left as it was.
        // Otherwise position 0 gets 16 dp and every other row gets 0.
        if (getAdapter() != null && getAdapter() instanceof CourseLessonListAdapter
                && !((CourseLessonListAdapter)getAdapter()).isCompactMode()) {
            RelativeLayout rlContainer = helper.getView(R.id.rl_container);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlContainer.getLayoutParams();
            layoutParams.topMargin = (helper.getAdapterPosition() == 0 ? SizeUtils.dp2px(16) : 0);
            rlContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        LessonNode item = (LessonNode) data;
        if (item == null) {
            return;
        }
        //获取课节id
        String lessonId = item.getLessonId();
        //获取该课程目录列表
        List<CourseDetailResult.LessonListBean> sortLessonList = new ArrayList<>();
        // These defaults stay when the adapter is not a CourseLessonListAdapter, and the detail
        // screen then receives an empty course id and an empty list.
        String courseId = "";
        if (getAdapter() != null && getAdapter() instanceof CourseLessonListAdapter) {
            sortLessonList = ((CourseLessonListAdapter) getAdapter()).getSortLessonList();
            courseId = ((CourseLessonListAdapter) getAdapter()).getCourseId();
        }
        // The lesson id is stored after the start request, so the last-watch record names the
        // lesson just opened.
        CourseLessonDetailActivity.start(getContext(), courseId, lessonId, sortLessonList);
        //记录此次播放的课节
        SPUtils.getInstance("sp_user_status").put("COURSE_CENTER_LAST_LESSON_WATCH", lessonId);
    }
}
