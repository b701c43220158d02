// Stand-in for MagicIndicator (not served): tells the attached indicators which page (fragment) is selected.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the last selected index so that an indicator attached later starts on the right page.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int selected;

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
        // A newly attached indicator is synced at once; before any selection this is page 0.
        indicator.onPageSelected(selected);
    }

    public void handlePageSelected(int selectedIndex) {
        // Stores the index first, so that later attaches see it as well.
        selected = selectedIndex;
        for (MagicIndicator m : indicators) {
            m.onPageSelected(selectedIndex);
        }
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        // The smooth flag is ignored; selection is the same either way.
        handlePageSelected(selectedIndex);
    }
}
