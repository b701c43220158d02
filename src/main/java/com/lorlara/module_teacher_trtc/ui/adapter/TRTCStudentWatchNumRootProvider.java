/*
 * Renders class header nodes in the student-watch tree and handles taps on them. A header shows
 * the class name with online and total counts. A click reads the node's expanded flag, animates
 * the arrow, and asks the node adapter to collapse or expand that node's children at the clicked
 * position.
 */
package com.lorlara.module_teacher_trtc.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_trtc.R;
import com.lorlara.module_teacher_trtc.bean.TRTCStudentWatchNumRootNode;

public class TRTCStudentWatchNumRootProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.teacher_trtc_item_trtc_student_watch_num_title;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item) {
        TRTCStudentWatchNumRootNode trtcStudentWatchNumRootNode = (TRTCStudentWatchNumRootNode) item;
        if (trtcStudentWatchNumRootNode == null) return;
        // Shows online over total after the class name; for example "Class 2" with 12 online of 40
        // gives "Class 2(12/40)".
        helper.setText(R.id.tv_class_name, trtcStudentWatchNumRootNode.getClassName() + "(" + trtcStudentWatchNumRootNode.getClassOnlineNum() + "/" + trtcStudentWatchNumRootNode.getClassTotalNum() + ")");
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        ImageView ivArrow = helper.getView(R.id.iv_down_arrow);
        TRTCStudentWatchNumRootNode xroot = (TRTCStudentWatchNumRootNode) data;
        if (xroot == null) return;
        // The branch uses the state before the toggle: an expanded node is collapsed and a
        // collapsed one is expanded.
        if (xroot.isExpanded()) {
            rotateExpand(ivArrow);
            getAdapter().collapse(position);
        } else {
            rotateCollapse(ivArrow);
            getAdapter().expand(position);
        }
    }


    private void rotateExpand(ImageView imageView) {
        // Turns the arrow from 180 to 360 degrees in 300 ms, which looks the same as its 0 resting
        // angle; the other helper turns 0 to 180.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 180, 360);
        animator.setDuration(300);
        animator.start();
    }

    private void rotateCollapse(ImageView imageView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 180);
        animator.setDuration(300);
        animator.start();
    }
}
