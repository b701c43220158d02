/*
 * Shows a popup that slides in from the right, listing years and months in a RecyclerView with
 * pinned year headers. buildItems fills the shared items list; the adapter displays it, and both
 * the click handler and updateSelection index into it. showAt shows the popup, then marks the
 * month of the given time and scrolls to it. Tapping a month row dismisses the popup and reports
 * that row's year and month.
 */
package com.lorlara.library_base.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlara.library_base.R;
import com.lorlara.library_base.ui.adapter.MomentCalendarAdapter;
import com.lorlara.library_base.ui.adapter.MultiItemBean;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MomentCalendarPopup extends BasePopup {


    private RecyclerView recyclerView;
    private MomentCalendarAdapter adapter;

    private OnMonthSelectedListener monthSelectedListener;
    /**
     * The rows in display order: for each year, from the current one down to 2000, one type 1
     * header (group index the year, child index 0), followed by type 2 rows for months 12 down to
     * 1.
     */
    private List<MultiItemBean> items;

    public MomentCalendarPopup(Context context) {
        super(context, R.layout.moment_popup_moment_calendar_teacher, LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initAnimation() {
        // With dimming off, BasePopup never installs its dismiss listener.
        dimBackground = false;
        getPopupWindow().setAnimationStyle(R.style.dialog_default_slide_right_with_alpha);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_calendar);
        setupRecycler();
    }


    private void buildItems() {
        items = new ArrayList<>();
        int currentYear = TimeUtils.getCurrentYear();

        // N years give 13·N rows. With three years there are 39: index 0 is the newest year's
        // header, index 1 its December, and index 13 the next year's header.
        for (int i = currentYear; i >= 2000; i--) {
            MultiItemBean itemInfo = new MultiItemBean(1, i, 0, false);
            items.add(itemInfo);

            for (int j = 12; j > 0; j--) {
                MultiItemBean item = new MultiItemBean(2, i, j, false);
                items.add(item);
            }
        }
    }


    private void setupRecycler() {
        buildItems();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MomentCalendarAdapter(items);
        recyclerView.setAdapter(adapter);

        // Rows of view type 1, the year headers, stay pinned at the top while the list scrolls.
        final PinnedHeaderItemDecoration.Builder builder = new PinnedHeaderItemDecoration.Builder(1);
        builder.disableHeaderClick(true);
        PinnedHeaderItemDecoration decoration = builder.create();
        recyclerView.addItemDecoration(decoration);


        adapter.setOnItemClickListener((adapter, view, position) -> {

            if (ClickUtils.isFastClick(view))
                return;

            MultiItemBean item = items.get(position);

            // Header rows are ignored, and so is any tap when no listener is set.
            if (item != null && item.getItemType() != 1 && monthSelectedListener != null) {
                dismiss();
                monthSelectedListener.onMonthSelected(item.getGroupIndex(), item.getChildIndex());
            }
        });

    }




    /**
     * Selects the header of the time's year and each month row matching both year and month, and
     * clears the selection on all other rows. It records the first matching index as the scroll
     * target. A null entry returns at once, which skips the refresh and the scroll.
     */
    private void updateSelection(long time) {

        int curYear = Integer.parseInt(TimeUtils.formatYear(time));
        int curMonth = Integer.parseInt(TimeUtils.formatMonth(time));

        // Stays -1 when no row matches, for example for a year before 2000.
        int scrollIndex = -1;

        for (int i = 0; i < items.size(); i++) {

            MultiItemBean item = items.get(i);

            if (item == null) return;

            int yearIndex = item.getGroupIndex();
            int monthIndex = item.getChildIndex();

            if (item.getItemType() == 1) { //年份标题
                item.setSelected(curYear == yearIndex);
            }

            if (item.getItemType() == 2) {   //某年的第几个月
                if (curYear == yearIndex && curMonth == monthIndex) {
                    if (scrollIndex < 0) {
                        scrollIndex = i;
                    }
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

        adapter.notifyDataSetChanged();

        LinearLayoutManager myLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Places the target row 150pt, converted to pixels, below the top of the list.
        myLayoutManager.scrollToPositionWithOffset(scrollIndex, com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(150.0F));
    }


    public void showAt(View anchor, long time) {
        // Selection and scroll position are recomputed on every call, after the popup is shown.
        showAsDropDown(anchor);
        updateSelection(time);
    }

    public void setMonthSelectedListener(OnMonthSelectedListener monthSelectedListener) {
        this.monthSelectedListener = monthSelectedListener;
    }


    public interface OnMonthSelectedListener {
        void onMonthSelected(int year, int month);
    }



}
