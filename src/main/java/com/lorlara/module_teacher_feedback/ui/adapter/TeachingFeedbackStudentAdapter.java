/*
 * Shows students as cards. The card at selectedPosition gets a themed border cover, and students
 * whose isFillIn flag is set get a themed tip. A themeColor of 0 means the skin_theme resource
 * color is used; any other value is used directly as the color. The caller sets selectedPosition
 * and themeColor, then has the rows rebound to move the highlight or recolor them.
 */
package com.lorlara.module_teacher_feedback.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.utils.AvatarLoader;
import com.lorlara.library_base.utils.ImageUrlUtils;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.library_common.widget.layout.RoundLinearLayout;
import com.lorlara.library_common.widget.layout.RoundRelativeLayout;
import com.lorlara.module_teacher_feedback.R;
import com.lorlara.module_teacher_feedback.api.result.StudentListResult;

import java.util.List;

public class TeachingFeedbackStudentAdapter extends BaseQuickAdapter<StudentListResult, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private int themeColor = 0;
    /**
     * Radii for the tip button, converted from dp once per adapter: the 8dp values sit at indices
     * 0, 1, 4 and 5, and zeros sit at 2, 3, 6 and 7.
     */
    private float[] cornerRadii = new float[]{SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0, 0, SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0, 0};

    public TeachingFeedbackStudentAdapter(@Nullable List<StudentListResult> data) {
        super(R.layout.teacher_feedback_item_teachingfeedback_student_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentListResult item) {
        StateButton tvSelectTip = helper.getView(R.id.tv_select_tip);
        tvSelectTip.setRadius(cornerRadii);
        tvSelectTip.setNormalBackgroundColor(themeColor == 0 ? getContext().getResources().getColor(R.color.skin_theme) : themeColor);
        tvSelectTip.setPressedBackgroundColor(themeColor == 0 ? getContext().getResources().getColor(R.color.skin_theme) : themeColor);

        RoundRelativeLayout rlContainer = helper.getView(R.id.rl_container);
        RoundLinearLayout llCover = helper.getView(R.id.ln_cover);
        // Matched against the holder's adapter position.
        if (helper.getAdapterPosition() == selectedPosition) {
            // Posted so the container has been laid out and getWidth and getHeight return its real
            // size; the cover is then stretched over the whole card.
            rlContainer.post(() -> {
                llCover.getLayoutParams().width = rlContainer.getWidth();
                llCover.getLayoutParams().height = rlContainer.getHeight();
                llCover.setVisibility(View.VISIBLE);
                llCover.setBorderColor(themeColor == 0 ? getContext().getResources().getColor(R.color.skin_theme) : themeColor);
                llCover.setBorderWidth(SizeUtils.dp2px(4f));
            });
        }else {
            // Non-selected rows hide the cover at once, which removes a highlight left by an
            // earlier binding of the recycled view.
            llCover.setVisibility(View.GONE);
        }
        AvatarLoader.loadAvatar(getContext(), ImageUrlUtils.toCdnUrl(item.getAvatar()), helper.getView(R.id.iv_student_avatar), item.getSex(), item.getId());
        helper.setText(R.id.tv_student_name, item.getName());
        // The tip shows only for students whose isFillIn flag is true.
        helper.setVisible(R.id.tv_select_tip, item.isFillIn());
    }

    /**
     * The setter triggers no rebind, so the old and new rows must be rebound for the highlight to
     * move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
}
