/*
 * One row of a sectioned image list that implements the adapter library's MultiItemEntity, so a
 * multi-type adapter can pick the row layout from getItemType(). Each row carries its item type,
 * its image, the name and index of its section, whether it is that section's last row, and the
 * section size.
 */
package com.lorlara.camp.bean.normal;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.camp.bean.response.CampImgSections;

public class CampImgSection implements MultiItemEntity {
    /**
     * size is final, but isLast is public and mutable, so a row's last-row mark can change after
     * construction while its size cannot.
     */
    public final int size;
    public boolean isLast;
    private final int itemType;
    private int sectionIndex;
    private String pinnedHeaderName;
    private CampImgSections.Section.Image image;
    /**
     * Defaults to false and, unlike the constructor fields, can be changed through its setter.
     */
    private boolean shouldShowSelectAll;

    public CampImgSection(int itemType, CampImgSections.Section.Image image,
                          String pinnedHeaderName, int sectionIndex, boolean isLast, int size) {
        this.itemType = itemType;
        this.image = image;
        this.pinnedHeaderName = pinnedHeaderName;
        this.sectionIndex = sectionIndex;
        this.isLast = isLast;
        this.size = size;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public boolean isShouldShowSelectAll() {
        return shouldShowSelectAll;
    }

    public void setShouldShowSelectAll(boolean shouldShowSelectAll) {
        this.shouldShowSelectAll = shouldShowSelectAll;
    }

    public CampImgSections.Section.Image getImage() {
        return image;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
