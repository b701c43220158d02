/*
 * A month picker shown as a scrolling list of year headers, each followed by its months, from the
 * current year back to 2000. `initViews` builds this list once. The adapter holds the same list
 * object, so `scrollToDate` can set selection flags on the items and make them visible with one
 * `notifyDataSetChanged`. `showAtDate` shows the popup first and then marks and scrolls to the
 * month of the given timestamp. Tapping a month row dismisses the popup and reports that year and
 * month.
 */
package com.lorlara.module_moment.ui.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.lorlara.library_base.ui.widget.popup.BasePopup;
import com.lorlara.library_base.utils.TimeUtils;
import com.lorlara.library_common.utils.ClickUtils;
import com.lorlara.module_moment.R;
import com.lorlara.module_moment.ui.adapter.CalendarItem;
import com.lorlara.module_moment.ui.adapter.MomentCalendarAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MomentCalendarPopup extends BasePopup {
    private MomentCalendarAdapter adapter;
    private RecyclerView calendarList;
    /**
     * Item type 1 is a year header, with subType as the year and subValue 0. Type 2 is a month,
     * with subType as the year and subValue from 12 down to 1. Each year therefore adds 13
     * consecutive items, newest year first.
     */
    private List<CalendarItem> dateItems;
    private DateSelectListener listener;

    public interface DateSelectListener {
        void onDateSelected(int year, int month);
    }

    public MomentCalendarPopup(Context context) {
        super(context, R.layout.moment_popup_moment_calendar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initAnimation() {
        dimBackground = false;
        // The popup slides in from the right with a fade.
        getPopupWindow().setAnimationStyle(R.style.dialog_default_slide_right_with_alpha);
    }

    @Override
    protected void initViews() {
        this.calendarList = (RecyclerView) findViewById(R.id.rv_calendar);
        initRecyclerView();
    }

    private void initRecyclerView() {
        buildDateItems();
        this.calendarList.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new MomentCalendarAdapter(this.dateItems);
        this.calendarList.setAdapter(this.adapter);
        // Passing 1 to the builder matches the header item type, so year rows stay pinned at the
        // top while scrolling. Clicks on the pinned header are disabled.
        PinnedHeaderItemDecoration.Builder decorationBuilder = new PinnedHeaderItemDecoration.Builder(1);
        decorationBuilder.disableHeaderClick(true);
        this.calendarList.addItemDecoration(decorationBuilder.create());
        this.adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Repeated fast taps on the same view are dropped, so one selection cannot fire twice.
            if (ClickUtils.isFastClick(view)) {
                return;
            }
            CalendarItem item = this.dateItems.get(position);
            // Header rows (type 1) are not selectable. The popup is dismissed before the listener
            // runs, and only when a listener is set.
            if (item != null && item.getItemType() != 1 && this.listener != null) {
                dismiss();
                this.listener.onDateSelected(item.getSubType(), item.getSubValue());
            }
        });
    }

    private void buildDateItems() {
        this.dateItems = new ArrayList<>();
        int currentYear = TimeUtils.getCurrentYear();
        int startYear = 2000;
        // Years go from the current year down to 2000 inclusive. If the current year came out
        // below 2000, the list would be empty.
        for (int year = currentYear; year >= startYear; year--) {
            this.dateItems.add(new CalendarItem(1, year, 0, false));
            for (int month = 12; month > 0; month--) {
                this.dateItems.add(new CalendarItem(2, year, month, false));
            }
        }
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void showAtDate(View anchor, long currentTimestamp) {
        // The popup is shown before scrolling, so the list is attached when the scroll position is
        // applied.
        showAsDropDown(anchor);
        scrollToDate(currentTimestamp);
    }

    private void scrollToDate(long timestamp) {
        // Year and month come from formatted strings; `parseInt` throws `NumberFormatException` if
        // either string is not a plain integer.
        int year = Integer.parseInt(TimeUtils.formatYear(timestamp));
        int month = Integer.parseInt(TimeUtils.formatMonth(timestamp));
        int scrollIndex = -1;
        for (int i = 0; i < this.dateItems.size(); i++) {
            CalendarItem item = this.dateItems.get(i);
            // A null item ends the whole pass, skipping both the refresh and the scroll below.
            if (item == null) {
                return;
            }
            int itemYear = item.getSubType();
            int itemMonth = item.getSubValue();
            if (item.getItemType() == 1) {
                // A header is selected exactly when its year matches, so only one year header is
                // ever highlighted.
                item.setSelected(year == itemYear);
            }
            if (item.getItemType() == 2) {
                if (year == itemYear && month == itemMonth) {
                    // Only the first matching month is kept. Each year and month pair appears
                    // once, so there is at most one match.
                    if (scrollIndex < 0) {
                        scrollIndex = i;
                    }
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        // All rows are redrawn with their new flags, then the matched month is placed 150 pt below
        // the top of the list.
        this.adapter.notifyDataSetChanged();
        ((LinearLayoutManager) this.calendarList.getLayoutManager()).scrollToPositionWithOffset(scrollIndex, AdaptScreenUtils.pt2Px(150.0f));
    }
}
