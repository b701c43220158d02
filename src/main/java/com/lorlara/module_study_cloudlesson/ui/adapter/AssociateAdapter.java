/*
 * Binds a single-choice list of courses: each row shows a cover and a name, and the row whose id
 * equals selectedId gets the blue background and a white title. A tap stores that row's id and
 * rebinds every row, so the old choice loses its highlight. It then hands the id to the listener
 * if one is set.
 */
package com.lorlara.module_study_cloudlesson.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlara.library_base.ui.adapter.RecyclerViewBaseAdapter;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.image.ImageLoaderManager;
import com.lorlara.module_study_cloudlesson.R;
import com.lorlara.module_study_cloudlesson.bean.CourseListBean;
import com.lorlara.module_study_cloudlesson.databinding.CloudlessonNoteCollectItemBinding;

import java.util.List;

/**
 * 关联课程：单选一门云课，已关联的课程一开始选中
 */
public class AssociateAdapter extends RecyclerViewBaseAdapter<CourseListBean> {

    public interface OnCourseSelectListener {
        void onCourseSelected(String id);
    }

    /**
     * Starts as the courseId passed in. If that is empty or null, no row matches and no row is
     * highlighted.
     */
    private String selectedId;
    private OnCourseSelectListener listener;

    public AssociateAdapter(int layoutId, Context context, List<CourseListBean> data, String courseId) {
        super(layoutId, context, data);
        this.selectedId = courseId;
    }

    public void setOnCourseSelectListener(OnCourseSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(MyViewHolder holder, int position, CourseListBean item) {
        CloudlessonNoteCollectItemBinding binding = (CloudlessonNoteCollectItemBinding) holder.getBinding();
        ImageLoaderManager.getInstance().loadUrlRoundedPlaceholder(getContext(), ImageUrlUtils.toCdnUrl(item.getCoverUrl()),
                binding.cloudlessonNoteCollectItemImg, 6, R.mipmap.bg_default_note);
        binding.cloudlessonNoteCollectItemTitle.setText(item.getName());
        // The item layout's extra text line is hidden, since picking a course shows only a cover
        // and a name.
        binding.cloudlessonNoteCollectItemTv.setVisibility(View.GONE);
        // The comparison is called on the item's id, so a null selectedId simply gives false.
        boolean selected = item.getId().equals(selectedId);
        binding.cloudlessonNoteCollectItemLayout.setBackground(ContextCompat.getDrawable(getContext(),
                selected ? R.drawable.radius6_solid_color_3d7af8 : R.drawable.radius6_solid_fff));
        binding.cloudlessonNoteCollectItemTitle.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.black_1D2129));
        binding.cloudlessonNoteCollectItemContent.setOnClickListener(v -> {
            selectedId = item.getId();
            // A full refresh is needed because the previously selected row, wherever it is in the
            // list, must be rebound with the unselected colors.
            notifyDataSetChanged();
            // Setting a listener is optional. Without one the choice only changes the highlight.
            if (listener != null) {
                listener.onCourseSelected(selectedId);
            }
        });
    }
}
