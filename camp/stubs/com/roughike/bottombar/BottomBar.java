// Stand-in for BottomBar 1.x (not served): a row of tabs built from a menu resource, attached at the bottom of the activity's content.
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab row is rebuilt from a menu by setItems, the selected index lives in current, and the
 * listener is told the menu item id, not the index.
 */
public class BottomBar extends FrameLayout {
    private static final String STATE_CURRENT = "STATE_CURRENT_SELECTED_TAB";
    private final LinearLayout tabs;
    private final List<TextView> tabViews = new ArrayList<>();
    private final List<Integer> itemIds = new ArrayList<>();
    private OnMenuTabClickListener listener;
    /**
     * The selected tab index. It starts at 0, may be restored by attach before any tabs exist, and
     * is reapplied by setItems.
     */
    private int current;
    private int activeColor = Color.BLACK;

    public BottomBar(Context context) {
        super(context);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Puts the bar under the activity's content view. */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        // Takes the first child of the activity's content frame and moves it into a vertical
        // column, so the content sits above the bar.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = content.getChildAt(0);
        content.removeView(old);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the old content fill whatever height the wrap-height bar
        // leaves over.
        column.addView(old, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(column);
        if (savedInstanceState != null) {
            // Restores the index saved by onSaveInstanceState; it takes effect when setItems later
            // builds the tabs.
            bar.current = savedInstanceState.getInt(STATE_CURRENT);
        }
        return bar;
    }

    public void setItems(int menuRes) {
        MenuBuilder menu = new MenuBuilder(getContext());
        // Inflates the menu resource into a detached MenuBuilder just to read each item's title
        // and id.
        new MenuInflater(getContext()).inflate(menuRes, menu);
        tabs.removeAllViews();
        tabViews.clear();
        itemIds.clear();
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index, true);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
            itemIds.add(menu.getItem(i).getItemId());
        }
        // Marks the current tab without a click callback, then reports it through
        // onMenuTabSelected, so a listener set before the items still learns the starting tab.
        selectTab(current, false);
        if (listener != null && !itemIds.isEmpty()) {
            listener.onMenuTabSelected(itemIds.get(current));
        }
    }

    private void selectTab(int index, boolean notify) {
        // Computed before current is overwritten: a click on the already selected tab calls
        // onMenuTabReSelected instead of onMenuTabSelected.
        boolean again = index == current;
        current = index;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
            tabViews.get(i).setTextColor(i == index ? activeColor : Color.GRAY);
        }
        // notify is true only for user clicks; programmatic selection repaints the tabs but calls
        // no listener.
        if (notify && listener != null) {
            if (again) {
                listener.onMenuTabReSelected(itemIds.get(index));
            } else {
                listener.onMenuTabSelected(itemIds.get(index));
            }
        }
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener l) {
        listener = l;
        if (!itemIds.isEmpty()) {
            // A listener set after the items exist is told the current tab at once.
            l.onMenuTabSelected(itemIds.get(current));
        }
    }

    public void selectTabAtPosition(int position, boolean animate, int previous) {
        // The animate and previous arguments are ignored, and no listener is called.
        selectTab(position, false);
    }

    public int getCurrentTabPosition() {
        return current;
    }

    public void setActiveTabColor(String color) {
        // Color.parseColor throws on a string it cannot parse; on success the tabs are repainted
        // with the new color.
        activeColor = Color.parseColor(color);
        selectTab(current, false);
    }

    public BottomBarBadge makeBadgeForTabAt(int position, int color) {
        BottomBarBadge badge = new BottomBarBadge(getContext(), color);
        // The badge is an 8 dp square; at density 3 that is 24 px.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.START);
        // Positions the badge just right of the centre of tab position, measured on the screen
        // width. Example: width 1080, 4 tabs, position 1, size 24 gives 1080*3/(2*4) = 405, plus
        // 24 = 429 px. Math.max keeps the divisor above zero when there are no tabs.
        lp.leftMargin = getResources().getDisplayMetrics().widthPixels * (2 * position + 1) / (2 * Math.max(1, tabViews.size())) + size;
        addView(badge, lp);
        return badge;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT, current);
    }
}
