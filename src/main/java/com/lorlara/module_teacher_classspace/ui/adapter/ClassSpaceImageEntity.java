/*
 * Wraps one row of the image list: either a header holding a year string or an image row holding
 * its file entry. The type is fixed at construction.
 */
package com.lorlara.module_teacher_classspace.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_teacher_classspace.api.result.ClassSpaceFileListResult;

/**
 * 云空间-图片列表实体类
 **/

public class ClassSpaceImageEntity implements MultiItemEntity {

    /**
     * These match the view types ClassSpaceImageAdapter registers, and 1 is also the value that
     * adapter passes to FullSpanUtil.
     */
    public final static int ITEM_HEADER = 1;
    public final static int ITEM_NORMAL = 2;

    /**
     * Public, so callers can read or change it after construction; it is null on image rows.
     */
    public String year;

    private ClassSpaceFileListResult.FileListBean fileBean;

    private int itemType;

    public ClassSpaceFileListResult.FileListBean getFileBean() {
        return fileBean;
    }

    public String getYear() {
        return year;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public ClassSpaceImageEntity(int itemType) {
        this.itemType = itemType;
    }

    public ClassSpaceImageEntity(int itemType, String year) {
        this(itemType);
        this.year = year;
    }

    public ClassSpaceImageEntity(int itemType, ClassSpaceFileListResult.FileListBean fileBean) {
        this(itemType);
        this.fileBean = fileBean;
        // Dereferences fileBean, so passing null fails here with a NullPointerException instead of
        // later in the adapter.
        fileBean.getId();
    }
}
