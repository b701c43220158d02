// Stand-in for BottomBar 1.x (not served): tab selection callbacks with the menu item ids.
package com.roughike.bottombar;

/**
 * Both callbacks receive the tab's menu item id, not its position.
 */
public interface OnMenuTabClickListener {
    void onMenuTabSelected(int menuItemId);

    void onMenuTabReSelected(int menuItemId);
}
