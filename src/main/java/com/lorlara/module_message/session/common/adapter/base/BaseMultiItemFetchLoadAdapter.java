/*
 * Adds several view types to the fetch-load adapter: each type has a layout and a binder class,
 * registered with addItemType. Views are created from the registered layout. On bind, a binder is
 * found or created for the pair of view type and item key and is cached, so an item with the same
 * key reuses its binder. Binders are built by reflection through a public constructor that takes
 * this adapter.
 */
package com.lorlara.module_message.session.common.adapter.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fetch-load adapter whose items have several view types, each with its layout and its
 * {@link RecyclerViewHolder} class (built with this adapter as its only argument).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseFetchLoadAdapter<T, K> {

    /**
     * View type to layout resource; the view type must be registered here before
     * onCreateViewHolder sees it.
     */
    private final Map<Integer, Integer> layouts = new HashMap<>();
    private final Map<Integer, Class<? extends RecyclerViewHolder>> holderClasses = new HashMap<>();
    /**
     * Cache of binders keyed by "viewType:itemKey"; entries are added on first bind and this code
     * never removes them.
     */
    private final Map<String, RecyclerViewHolder> holders = new HashMap<>();

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected void addItemType(int type, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItem(position));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout registered for the type; a type that was never registered has no
        // entry, and unboxing that null fails.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(K holder, T item, int position, boolean isScrolling) {
        // For example, view type 2 and item key "abc" give the key "2:abc".
        String key = getViewType(item) + ":" + getItemKey(item);
        RecyclerViewHolder h = holders.get(key);
        if (h == null) {
            try {
                // getConstructor finds only a public constructor whose single parameter type is
                // exactly BaseMultiItemFetchLoadAdapter.
                h = holderClasses.get(getViewType(item)).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                // A missing constructor or a failed instantiation becomes an unchecked exception,
                // which stops the bind.
                throw new IllegalStateException(e);
            }
            holders.put(key, h);
        }
        h.convert(holder, item, position, isScrolling);
    }
}
