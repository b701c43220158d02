/*
 * Shows a popup against the end edge of the window, listing courseware items in a vertical
 * RecyclerView, and reports which row was tapped by position. initViews finds the list view.
 * showResources then copies the caller's items into the popup's own list and builds a fresh
 * adapter and layout manager each time. refresh has an effect only after that first showResources.
 * Taps pass a fast-click filter before reaching the ItemClickListener, if one is set.
 */
package com.lorlara.module_coursecenter.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_coursecenter.R;
import com.lorlara.module_coursecenter.api.result.CourseLessonDetailResult;
import com.lorlara.module_coursecenter.ui.adapter.CourseWareFullScreenAdapter;

import java.util.ArrayList;
import java.util.List;

public class FullScreenResourceListPopup extends BasePopup {


    /**
     * Receives the tapped row's adapter position. It matches the index in the list last given to
     * showResources, because that list is copied in order.
     */
    public interface ItemClickListener {

        void onItemClick(int pos);
    }

    private ItemClickListener itemClickListener;

    /**
     * Null until the first showResources, so refresh does nothing before then.
     */
    private CourseWareFullScreenAdapter adapter;


    /**
     * The popup's own list, refilled with the caller's items in showResources; refresh shows
     * changes to those items.
     */
    private List<CourseLessonDetailResult.CoursewareListBean> coursewareList = new ArrayList<>();

    private RecyclerView recyclerView;

    public FullScreenResourceListPopup(Context context) {
        super(context, R.layout.coursecenter_popup_resource_list_full_screen, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
     * Redraws all rows from the popup's own list, so changes made to the item objects the caller
     * passed in become visible.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showResources(View view, List<CourseLessonDetailResult.CoursewareListBean> coursewareList) {
        // Gravity.END with zero offsets pins the popup to the end side of the window that holds
        // view. The list is filled after the popup is shown.
        showAtLocation(view, Gravity.END, 0, 0);
        // Only the popup's own list is emptied and then filled with the caller's items, so a
        // caller's list is never cleared.
        this.coursewareList.clear();
        this.coursewareList.addAll(coursewareList);
        // Each call installs a new layout manager and a new adapter, so a click listener set on an
        // earlier adapter is replaced along with it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CourseWareFullScreenAdapter(this.coursewareList);
        //设置Adapter
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps that ClickUtils judges too quick after a previous one are dropped.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The listener is read at tap time, so setItemClickListener may be called before
                // or after showResources.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

}
