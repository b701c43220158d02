/*
 * Holds one row of ClassSpaceAdapter, whose layout is chosen by the item type given at
 * construction. Space rows carry the SpaceListBean the adapter renders; rows built with the
 * one-argument constructor carry none.
 */
package com.lorlara.module_classspace.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_classspace.api.result.ClassSpaceListResult;

public class ClassSpaceListItem implements MultiItemEntity {
    private int itemType;
    private String title;
    public ClassSpaceListResult.SpaceListBean spaceListBean;

    public ClassSpaceListItem(int headerSection) {
        this.itemType = headerSection;
    }

    /**
     * The type passed must be 2, the space-row type, for the adapter to render the bean.
     */
    public ClassSpaceListItem(int headerSection, ClassSpaceListResult.SpaceListBean spaceListBean) {
        this(headerSection);
        this.spaceListBean = spaceListBean;
    }

    public String getTitle() {
        return title;
    }

    public ClassSpaceListResult.SpaceListBean getSpaceListBean() {
        return spaceListBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
