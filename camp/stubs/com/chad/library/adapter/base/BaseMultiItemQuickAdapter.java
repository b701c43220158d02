// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): adapter whose items pick their layout by item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Each item's type chooses a layout registered with addItemType. The position received here
 * excludes header rows, because getItemViewType subtracts them first. Types equal to 0x111, 0x333
 * or 0x555 would be taken as header, footer or empty rows.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Register types before rows are created. A later call for the same type replaces its layout.
     */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int layoutFor(int viewType) {
        // SparseIntArray returns 0 for a type that was never registered.
        return layouts.get(viewType);
    }
}
