/*
 * Base adapter for RecyclerView lists with several item types. View type 1 is handed to
 * FullSpanUtil twice: once for the whole RecyclerView when the adapter is attached, and once for
 * each holder when it is attached to the window. Subclasses declare their item types in
 * initItemTypes.
 */
package com.lorlara.camp.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlara.camp.util.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // This is called from the constructor, so a subclass override runs before that subclass's
        // own field initialisers; it may use only what the constructor already set up.
        initItemTypes();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.setFullSpanByViewType(recyclerView,this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.setHolderFullSpan(holder, this, 1);
    }

    protected abstract void initItemTypes();
}
