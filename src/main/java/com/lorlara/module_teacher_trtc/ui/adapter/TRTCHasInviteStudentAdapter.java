/*
 * Lists classes with invited students, each as a header with a collapsible area of student name
 * chips. The item's isExpandDefault flag drives both the chip area and the arrow icon. Taps on the
 * class-name row go to the adapter's child-click listener, so toggling happens outside this
 * adapter by changing the flag and rebinding. Each bind rebuilds the chips from the item's student
 * list.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_common.widget.button.StateButton;
import com.lorlara.module_teacher_trtc.R;

import java.util.List;

public class TRTCHasInviteStudentAdapter extends BaseQuickAdapter<ClassListIncludeStudentResult, BaseViewHolder> {

    public TRTCHasInviteStudentAdapter(@Nullable List<ClassListIncludeStudentResult> data) {
        super(R.layout.teacher_trtc_item_trtc_has_invite_student, data);
        // Registers the class-name row so taps on it reach the child-click listener, where the
        // host can flip the expand flag.
        addChildClickViewIds(R.id.ln_class_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListIncludeStudentResult item) {
        // Expanded shows the chip area with an up arrow; collapsed hides it and shows a down
        // arrow.
        if (item.isExpandDefault()) {
            helper.setGone(R.id.flexboxLayout, false);
            helper.setBackgroundResource(R.id.iv_down_arrow, R.mipmap.ic_up_arrow2);
        } else {
            helper.setGone(R.id.flexboxLayout, true);
            helper.setBackgroundResource(R.id.iv_down_arrow, R.mipmap.ic_down_arrow2);

        }
        // Grade, class and count are joined with no separator; for example "Grade 3", "Class 2"
        // and 40 give "Grade 3Class 2(40)".
        helper.setText(R.id.tv_class_name, item.getGradeName() + item.getClassName() + "(" + item.getStudentCount() + ")");
        FlexboxLayout flexboxLayout = helper.getView(R.id.flexboxLayout);
        // Clearing first is needed because the holder may be recycled from another class; without
        // it, chips would pile up over binds.
        flexboxLayout.removeAllViews();
        // The student list must not be null; an empty list leaves the chip area blank.
        for (int i = 0; i < item.getStudentList().size(); i++) {
            StateButton stateButton = new StateButton(getContext());
            stateButton.setText(item.getStudentList().get(i).getStudentName());
            stateButton.setTextSize(12);
            stateButton.setTextColor(getContext().getResources().getColor(R.color.gray_66333333));
            stateButton.setNormalBackgroundColor(getContext().getResources().getColor(R.color.gray_EEEEEE));
            stateButton.setRadius(SizeUtils.dp2px(16));
            stateButton.setMinWidth(SizeUtils.dp2px(44));
            stateButton.setGravity(Gravity.CENTER);
            stateButton.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5));
            // Each chip gets 15dp right and top margins so neighbours and wrapped lines stay apart
            // inside the flexbox.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = SizeUtils.dp2px(15);
            layoutParams.topMargin = SizeUtils.dp2px(15);
            stateButton.setLayoutParams(layoutParams);
            flexboxLayout.addView(stateButton);
        }
    }
}
