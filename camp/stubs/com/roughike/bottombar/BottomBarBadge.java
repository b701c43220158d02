// Stand-in for BottomBar 1.x (not served): a red dot over a tab.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Is a colored dot that starts hidden; callers show or hide it.
 */
public class BottomBarBadge extends TextView {
    /**
     * Only stored and returned; nothing here acts on it.
     */
    private boolean autoShowAfterUnSelection;

    public BottomBarBadge(Context context, int color) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        setBackground(dot);
        // Starts hidden, so a new badge shows nothing until show is called.
        setVisibility(View.GONE);
    }

    public void setAutoShowAfterUnSelection(boolean autoShow) {
        autoShowAfterUnSelection = autoShow;
    }

    public boolean getAutoShowAfterUnSelection() {
        return autoShowAfterUnSelection;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public boolean isVisible() {
        // INVISIBLE counts as not visible; only VISIBLE returns true.
        return getVisibility() == View.VISIBLE;
    }
}
