// Stand-in for MagicIndicator (not served): a tab title that shows whether it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /**
     * Per selection, exactly one title gets onSelected and all the others get onDeselected.
     * totalCount is the number of titles.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
