/*
 * Sizes a list's container so the list can show its rows without scrolling, up to a cap. It
 * measures every adapter row, adds the dividers, then writes a fixed width and the capped height
 * into the parent's layout params.
 */
package com.lorlara.library_common.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.haibin.calendarview.CalendarUtil;

public class ListHeightFitter {
    public void fitListHeight(ListView listView, LinearLayout parent) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        //总高度
        int totleHeight = 0;
        // Each row is built fresh with no recycled view and measured with both specs 0, i.e.
        // MeasureSpec.UNSPECIFIED, so it reports its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            //item视图
            View item = adapter.getView(i, null, listView);
            //测量item
            item.measure(0, 0);
            //相加总高度
            totleHeight += item.getMeasuredHeight();
        }
        // The cast requires the parent itself to sit inside a LinearLayout.
        LinearLayout.LayoutParams listLayoutParams = (LinearLayout.LayoutParams) parent.getLayoutParams();
        // Dividers sit only between rows, so n rows add n - 1 divider heights; e.g. 5 rows of 60
        // px with a 2 px divider give 300 + 8 = 308 px.
        totleHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
        //限定自己的最大高度
        int maxListHeight = CalendarUtil.dipToPx(listView.getContext(), 260f);
        //设置内liner的宽度
        listLayoutParams.width = CalendarUtil.dipToPx(listView.getContext(), 200f);
        // Content taller than the cap is limited to the cap, and the ListView scrolls the rest.
        listLayoutParams.height = totleHeight > maxListHeight ? maxListHeight : totleHeight;
        parent.setLayoutParams(listLayoutParams);
    }
}
