/*
 * Binds and toggles a collapsible chapter title row in a node-tree list. convert fills in the
 * chapter name, shows dividers by position and replays the arrow rotation for expanded rows.
 * onClick rotates the arrow and asks the adapter to expand or collapse the node at the clicked
 * position.
 */
package com.lorlara.module_teacher_coursecenter.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_coursecenter.R;

/**
 * 课节名称父节点
 */
public class CourseLessonTitleProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Rows whose item view type is 0 are drawn by this provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_coursecenter_item_course_lesson_title;
    }


    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        CourseLessonTitleNode courseLessonTitleNode = (CourseLessonTitleNode) data;
        if (courseLessonTitleNode == null) {
            return;
        }
        // The arrow background is set again on every bind because row holders are reused; an
        // expanded node then animates from 0 to 180 degrees.
        helper.setBackgroundResource(R.id.iv_down_arrow, R.mipmap.ic_down_arrow2);
        if (courseLessonTitleNode.isExpanded()) {
            ImageView ivDownArrow = helper.getView(R.id.iv_down_arrow);
            expandArrow(ivDownArrow);
        }
        // Only the row at the last index of the adapter's data shows the bottom divider, and every
        // row except index 0 shows the top one; with 5 rows, row 0 shows neither, rows 1 to 3 show
        // only the top and row 4 shows both.
        helper.setVisible(R.id.bottom_divider, helper.getAdapterPosition() == getAdapter().getData().size() - 1);
        helper.setVisible(R.id.top_divider, helper.getAdapterPosition() != 0);

        helper.setText(R.id.tv_class_name, courseLessonTitleNode.getChapterName());
    }

    private void expandArrow(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f);
        animator.setDuration(300);
        animator.start();

    }

    private void collapseArrow(ImageView imageView) {

        // Turns the arrow from 180 to 360 degrees over 300 ms, which ends at the same orientation
        // as 0 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 180f, 360f);
        animator.setDuration(300);
        animator.start();

    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ImageView ivDownArrow = helper.getView(R.id.iv_down_arrow);
        CourseLessonTitleNode courseLessonTitleNode = (CourseLessonTitleNode) data;
        if (courseLessonTitleNode == null) {
            return;
        }
        // The choice uses the node's state before the toggle, so an expanded node collapses and
        // any other node expands, with the arrow animation started first.
        if (courseLessonTitleNode.isExpanded()) {
            collapseArrow(ivDownArrow);
            getAdapter().collapse(position);

        } else {
            expandArrow(ivDownArrow);
            getAdapter().expand(position);
        }

    }
}
