/*
 * Row model for a multi-type list in the chad BaseRecyclerViewAdapterHelper library. The itemType
 * passed to the constructor is returned by getItemType so the adapter can choose a layout for the
 * row. Each item carries either a text string or a media ListBean together with that bean's
 * mediaId, plus a mutable selected flag.
 */
package com.lorlara.module_handbook.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.library_base.api.result.GrowthHandBookMediaListResult;

public class HandBookMediaItem implements MultiItemEntity {

    private int itemType;
    private String mediaId;
    private boolean selected;
    private GrowthHandBookMediaListResult.ListBean listBean;
    public String text;

    public HandBookMediaItem(int type) {
        this.itemType = type;
    }

    public GrowthHandBookMediaListResult.ListBean getListBean() {
        return listBean;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getText() {
        return text;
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

    /**
     * Builds a text row, leaving listBean and mediaId null.
     */
    public HandBookMediaItem(int itemType, String content){
        this(itemType);
        this.text = content;
    }

    public HandBookMediaItem(int itemType, GrowthHandBookMediaListResult.ListBean listBean){
        this(itemType);
        this.listBean = listBean;
        // A null listBean throws NullPointerException here.
        this.mediaId = listBean.getMediaId();
    }
}
