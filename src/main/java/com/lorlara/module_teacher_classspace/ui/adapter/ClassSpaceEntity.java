/*
 * Wraps one row of the space list: either a header carrying a title or a space row carrying its
 * SpaceListBean. The type is fixed at construction and returned to the adapter, which uses it to
 * pick the layout.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_classspace.api.result.ClassSpaceListResult;

/**
 * 云空间-空间列表实体类
 **/

public class ClassSpaceEntity implements MultiItemEntity {

    /**
     * These are the view types ClassSpaceAdapter registers layouts for; any other value has no
     * layout.
     */
    public final static int ITEM_HEADER = 1;
    public final static int ITEM_NORMAL = 2;

    private String title;

    /**
     * Public so ClassSpaceAdapter can read it directly; it stays null on header rows.
     */
    public ClassSpaceListResult.SpaceListBean spaceListBean;

    private int itemType;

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

    /**
     * Leaves title and spaceListBean null; the other constructors fill one of them.
     */
    public ClassSpaceEntity(int itemType) {
        this.itemType = itemType;
    }

    public ClassSpaceEntity(int itemType, String title) {
        this(itemType);
        this.title = title;
    }

    public ClassSpaceEntity(int itemType, ClassSpaceListResult.SpaceListBean spaceListBean) {
        this(itemType);
        this.spaceListBean = spaceListBean;
    }
}
