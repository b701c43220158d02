/*
 * Holds one row of ClassSpaceImageAdapter: the caller-supplied item type chooses the layout,
 * header rows carry a year and image rows carry a file entry. Each constructor sets only one
 * payload, so a header's fileItem and an image's year stay null.
 */
package com.lorlara.module_classspace.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.module_classspace.api.result.ClassSpaceFileListResult;

public class ClassSpaceImageItem implements MultiItemEntity {
    private int itemType;
    private ClassSpaceFileListResult.FileListBean fileItem;

    public ClassSpaceImageItem(int headerSection) {
        this.itemType = headerSection;
    }

    public ClassSpaceImageItem(int headerSection, String year) {
        this(headerSection);
        this.year = year;
    }

    public ClassSpaceImageItem(int headerSection, ClassSpaceFileListResult.FileListBean fileItem) {
        this(headerSection);
        this.fileItem = fileItem;
        fileItem.getId();
    }

    public ClassSpaceFileListResult.FileListBean getFileItem() {
        return fileItem;
    }

    /**
     * Public and assignable directly; ClassSpaceImageAdapter shows it on type-1 rows.
     */
    public String year;
    public String getYear() {
        return year;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
