/*
 * Shows a course's name, description, labels and favorite button, sharing CloudLessonDetailVM with
 * its activity. bindCourseInfo, updateCollectState and addLabels set it from outside, and they use
 * the views found in initData, so initData must have run first. The button sends the opposite of
 * the cached favorite state to the view model. The favoriteChanged answer then updates the button
 * and adjusts the count by one locally. When a course opened from the favorites list loses its
 * favorite, event 1005 carries its id.
 */
package com.lorlara.module_study_cloudlesson.ui.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lorlara.library_base.base.BaseLazyFragment;
import com.lorlara.library_base.event.EventMessage;
import com.lorlara.library_base.event.bus.EventBusHelper;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.ui.vm.CloudLessonDetailVM;

import java.util.List;

/**
 * 云课详情-课程介绍：名称、标签、简介和收藏
 */
public final class CourseIntroductionFragment extends BaseLazyFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public CourseIntroductionFragment newInstance() {
            return new CourseIntroductionFragment();
        }
    }

    private TextView tvName;
    private TextView tvDesc;
    private TextView tvCollect;
    private ViewGroup labelLayout;
    private String courseId = "";
    /**
     * Set by bindCourseInfo. It decides whether a cancelled favorite also asks the favorites list
     * to drop this course.
     */
    private boolean isCollectList;
    private boolean favorite;
    private int favoriteCount;
    private CloudLessonDetailVM viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_course_introduction_fragment;
    }

    @Override
    protected void initData() {
        tvName = rootView.findViewById(R.id.tv_name);
        tvDesc = rootView.findViewById(R.id.tv_desc);
        tvCollect = rootView.findViewById(R.id.tv_collect);
        labelLayout = rootView.findViewById(R.id.ll_labels);
        // the detail screen's view model: its favorite state answers the collect button
        viewModel = new ViewModelProvider(requireActivity()).get(CloudLessonDetailVM.class);
        viewModel.getFavoriteChanged().observe(getViewLifecycleOwner(), isFavorite -> {
            // The count is adjusted here, not reloaded: 12 becomes 13 on favorite and 11 on
            // cancel. updateCollectState then clamps anything below zero to 0.
            updateCollectState(isFavorite, favoriteCount + (isFavorite ? 1 : -1));
            // 从我的收藏进入的课程取消收藏后，收藏列表移除该课程
            if (!isFavorite && isCollectList) {
                EventBusHelper.post(new EventMessage<>(1005, courseId));
            }
        });
        // Sends the opposite of the cached state. The cache changes only when the view model
        // reports success, so a failed call leaves the button as it was.
        tvCollect.setOnClickListener(v -> viewModel.setFavorite(courseId, !favorite));
    }

    public void bindCourseInfo(String name, String desc, String courseId, boolean isCollectList) {
        this.courseId = courseId;
        this.isCollectList = isCollectList;
        tvName.setText(name);
        tvDesc.setText(desc);
    }

    public void updateCollectState(boolean favorite, int favoriteCount) {
        this.favorite = favorite;
        // Clamped, so cancelling from 0 shows 0 and not -1.
        this.favoriteCount = Math.max(favoriteCount, 0);
        tvCollect.setSelected(favorite);
        tvCollect.setText(getString(favorite ? R.string.cloud_lesson_collected : R.string.cloud_lesson_collect, this.favoriteCount));
    }

    public void addLabels(List<String> labels) {
        // Old labels are removed first, so a second call replaces the labels instead of adding
        // more.
        labelLayout.removeAllViews();
        for (String label : labels) {
            // Inflated with labelLayout as parent but not attached, so the label item's layout
            // params apply, and then added by hand.
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.cloudlesson_label_item, labelLayout, false);
            view.setText(label);
            labelLayout.addView(view);
        }
    }
}
