/*
 * Binds and toggles the header row of each class group. convert writes the grade, class and
 * student count into one label and sets the arrow image. onClick reads the node's expanded flag,
 * animates the arrow, and asks the node adapter to collapse or expand the row at that position.
 */
package com.lorlara.library_base.ui.widget.view.class_select;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.library_base.R;

public class ClassGroupProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // View type 0 marks group headers; the student chip rows use type 1.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_class_select_title;
    }

    private void rotateArrowUp(ImageView ivDownArrow) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivDownArrow, "rotation", 0f, 180f);
        rotation.setDuration(300);
        rotation.start();
    }

    /**
     * Ends at 360 degrees, which looks the same as the unrotated arrow, so repeated toggles
     * alternate between the up and down poses.
     */
    private void rotateArrowDown(ImageView ivDownArrow) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivDownArrow, "rotation", 180f, 360f);
        rotation.setDuration(300);
        rotation.start();
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        ImageView ivDownArrow = (ImageView) helper.getView(R.id.iv_down_arrow);
        BaseExpandNode nodeData = (ClassGroupNode) data;
        if (nodeData == null) {
            return;
        }
        // The flag is read before the adapter flips it: an expanded node turns the arrow back down
        // and collapses.
        if (nodeData.isExpanded()) {
            rotateArrowDown(ivDownArrow);
            getAdapter().collapse(position);
        } else {
            rotateArrowUp(ivDownArrow);
            getAdapter().expand(position);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        ClassGroupNode nodeData = (ClassGroupNode) item;
        if (nodeData == null) {
            return;
        }

        // Parts are joined with no separator; for example grade "G3", class "C2" and 40 students
        // give "G3C2(40)".
        helper.setText(R.id.tv_class_name, nodeData.getGradeName() + nodeData.getClassName() + "(" + nodeData.getStudentCount() + ")");

        ImageView ivDownArrow = (ImageView) helper.getView(R.id.iv_down_arrow);
        ivDownArrow.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_down_arrow2));
    }
}
