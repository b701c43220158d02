/*
 * Holds one cell of a calendar list. getItemType returns the constructor's itemType, which picks
 * the row layout in a multi-type adapter. subType and subValue carry extra data, and selected is
 * the only field that can change after construction.
 */
package com.lorlara.module_moment.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CalendarItem implements MultiItemEntity {

    private int itemType;
    private int subType;
    private int subValue;
    private boolean selected = false;

    public CalendarItem(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Chains to the one-argument constructor so itemType is set first. The short form leaves
     * subType and subValue at 0 and selected false.
     */
    public CalendarItem(int itemType, int subType, int subValue, boolean selected) {
        this(itemType);
        this.subType = subType;
        this.subValue = subValue;
        this.selected = selected;
    }

    public int getSubValue() {
        return subValue;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
