/*
 * Entry for a multi-type list. getItemType reports the view type fixed at construction, and each
 * entry also carries a group index, a child index and a selection flag that can be changed later
 * through setSelected.
 */
package com.lorlara.library_base.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemBean implements MultiItemEntity {
    private int groupIndex;
    private int childIndex;
    private boolean isSelected = false;
    private int itemType;


    /**
     * With this constructor both indices stay 0 and the entry starts unselected.
     */
    public MultiItemBean(int itemType) {
        this.itemType = itemType;
    }

    public MultiItemBean(int itemType, int groupIndex, int childIndex, boolean isSelected) {
        this(itemType);
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.isSelected = isSelected;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public int getGroupIndex() {
        return groupIndex;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
