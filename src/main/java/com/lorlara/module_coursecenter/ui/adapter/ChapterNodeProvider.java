/*
 * Draws the chapter heading rows (view type 0) and toggles them. A click turns the arrow and asks
 * the owning node adapter to expand or collapse the chapter at that position. Chapters that are
 * already expanded replay the expand turn on every bind. Divider visibility comes from the row's
 * adapter position.
 */
package com.lorlara.module_coursecenter.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_coursecenter.R;

/**
 * <pre>
 *     desc   : 课程详情课节菜单 章节标题项
 * </pre>
 */
public class ChapterNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Must match what CourseLessonListAdapter.getItemType returns for ChapterNode, or chapter
        // rows are not routed to this provider.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.coursecenter_item_course_lesson_title;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        ChapterNode item = (ChapterNode) data;
        if (item == null) {
            return;
        }
        // The arrow image is set on every bind. An expanded chapter then turns it from 0 to 180
        // degrees over 300 ms.
        helper.setBackgroundResource(R.id.iv_down_arrow, R.mipmap.ic_down_arrow2);
        if (item.isExpanded()) {
            ImageView view = helper.getView(R.id.iv_down_arrow);
            animateExpand(view);
        }
        //若为最后一项则添加底线来区分相邻的两个section
        helper.setVisible(R.id.bottom_divider, helper.getAdapterPosition() == getAdapter().getData().size() - 1);
        //若不为第一项则添加顶线来区分相邻的两个section
        helper.setVisible(R.id.top_divider, helper.getAdapterPosition() != 0);
        //显示章节名称
        helper.setText(R.id.tv_class_name, item.getTitle());
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ImageView ivArrow = helper.getView(R.id.iv_down_arrow);
        ChapterNode item = (ChapterNode) data;
        if (item == null) {
            return;
        }
        // Collapsing turns the arrow from 180 to 360 degrees, back to the pointing-down look.
        // Expanding turns it from 0 to 180. The expanded flag read here is the state before the
        // adapter call.
        if (item.isExpanded()) {
            animateCollapse(ivArrow);
            getAdapter().collapse(position);
        } else {
            animateExpand(ivArrow);
            getAdapter().expand(position);
        }
    }

    /**
     * 展开动画
     */
    private void animateExpand(final ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 折叠动画
     */
    private void animateCollapse(final ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        animator.setDuration(300);
        animator.start();
    }
}
