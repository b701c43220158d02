// Stand-in for MagicIndicator (not served): hosts a navigator and passes page selection to it.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Passes page selection to at most one navigator, which is also its only child view.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        // Removes the previous navigator's view before adding the new one.
        removeAllViews();
        addView((View) navigator);
        // Lets the navigator rebuild its views now that it is attached.
        navigator.onAttachToMagicIndicator();
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void onPageSelected(int position) {
        // Selections that arrive before a navigator is set are dropped.
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
