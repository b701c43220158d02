/*
 * Draws the expanded body of a class group: one chip per student, laid out in a wrapping flex
 * container. convert clears the container, then builds each chip in code with fixed colors, a 16dp
 * corner radius, 10dp by 5dp padding and 12dp right and bottom margins before adding it.
 */
package com.lorlara.library_base.ui.widget.view.class_select;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.lorlara.library_base.R;
import com.lorlara.library_base.api.result.ClassListIncludeStudentResult;
import com.lorlara.library_common.widget.button.StateButton;

import java.util.List;

public class StudentChipProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Type 1 marks student rows, apart from the type 0 group headers.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_select;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        StudentListNode nodeData = (StudentListNode) item;
        if (nodeData == null) {
            return;
        }
        ViewGroup fl = (FlexboxLayout) helper.getView(R.id.flexbox_container);
        // Rows are reused by the RecyclerView, so chips from an earlier bind must be removed
        // first.
        fl.removeAllViews();
        List<ClassListIncludeStudentResult.StudentListBean> students = nodeData.getStudents();
        // A null or empty student list leaves the container empty.
        if (students == null || students.size() == 0) {
            return;
        }
        for (int i = 0; i < students.size(); i++) {
            ClassListIncludeStudentResult.StudentListBean student = students.get(i);
            StateButton chip = new StateButton(getContext());

            chip.setTextSize(12f);
            chip.setNormalBackgroundColor(getContext().getResources().getColor(R.color.gray_EEEEEE));
            chip.setTextColor(getContext().getResources().getColor(R.color.gray_66333333));
            chip.setRadius(SizeUtils.dp2px( 16f));

            int paddingH = SizeUtils.dp2px( 10f);
            int paddingV = SizeUtils.dp2px( 5f);
            chip.setPadding(paddingH, paddingV, paddingH, paddingV);


            chip.setText(student.getStudentName());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin12 = SizeUtils.dp2px( 12f);
            // Margins only on the right and bottom space each chip from its neighbour and from the
            // next wrapped line, keeping the first chip flush with the left edge.
            params.setMargins(0, 0, margin12, margin12);
            chip.setLayoutParams(params);
            fl.addView(chip);
        }
    }
}
