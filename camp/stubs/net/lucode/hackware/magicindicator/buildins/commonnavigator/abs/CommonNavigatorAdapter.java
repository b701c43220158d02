// Stand-in for MagicIndicator (not served): supplies the tab titles and the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Keeps a single observer; setting another replaces the first.
 */
public abstract class CommonNavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    /**
     * With no observer set, for example before setAdapter, a change reaches nothing.
     */
    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }
}
