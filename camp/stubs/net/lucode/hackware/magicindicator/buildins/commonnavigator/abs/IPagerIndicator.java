// Stand-in for MagicIndicator (not served): the mark under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    /**
     * Called with the selected index, also after each rebuild of the navigator.
     */
    void onPageSelected(int position);
}
