// Stand-in for MagicIndicator (not served): a coloured line marking the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A View standing in for the tab marker; of its settings, only the colours change what is drawn.
 * It remembers the last selected position for getSelected.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;
    private int mode;
    private float lineHeight;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Only the first colour is applied, as the whole view's background. A call with no colours
     * leaves the background as it was.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored as given, with no range check. getSelected returns 0 until a page
        // is selected.
        selected = position;
    }

    public int getSelected() {
        return selected;
    }
}
