/*
 * Shows a popup that slides in from the right at the end edge of an anchor, lists course-ware
 * items, and reports the position of a tapped item through OnResourceClickListener.
 * showWithCourseWares creates the adapter, so refresh does nothing until it has run. Each call
 * copies the given items into the popup's own list and builds a fresh layout manager and adapter.
 */
package com.lorlara.module_teacher_coursecenter.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_teacher_coursecenter.R;
import com.lorlara.module_teacher_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_teacher_coursecenter.ui.adapter.CourseWareFullScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullScreenResourceListPopup extends BasePopup {
    private RecyclerView recyclerView;
    private List<CourseLessonDetailResult.CoursewareListBean> courseWares = new ArrayList<>();
    private CourseWareFullScreenAdapter adapter;

    /**
     * Passes the layout plus WRAP_CONTENT and MATCH_PARENT sizes to BasePopup.
     */
    public FullScreenResourceListPopup(Context context) {
        super(context, R.layout.teacher_coursecenter_popup_resource_list_full_screen, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initAnimation() {
        popupWindow.setAnimationStyle(R.style.dialog_default_slide_right_with_alpha);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_course_ware);
    }

    /**
     * Redraws from the popup's copy of the list: changes to fields of the shared item objects show
     * up, but items added to or removed from the caller's list after showing do not. Before the
     * first show the adapter is null and nothing happens.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showWithCourseWares(View anchor, List<CourseLessonDetailResult.CoursewareListBean> courseWares) {
        this.showAtLocation(anchor, Gravity.END, 0, 0);
        // The popup keeps its own list: it is emptied and filled with a copy of the given items,
        // so the caller's list is never cleared.
        this.courseWares.clear();
        this.courseWares.addAll(courseWares);
        // A new layout manager and adapter replace the previous ones on every show, so the click
        // listener below is set again each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CourseWareFullScreenAdapter(this.courseWares);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Rapid repeat taps on the same view are dropped before reaching the listener.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                if (itemClickListener != null) {
                    // The position indexes the popup's copy, which keeps the order the items had
                    // when passed in.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public interface OnResourceClickListener {
        void onItemClick(int position);
    }

    /**
     * May stay null; clicks are then ignored.
     */
    private OnResourceClickListener itemClickListener;

    public void setOnResourceClickListener(OnResourceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
