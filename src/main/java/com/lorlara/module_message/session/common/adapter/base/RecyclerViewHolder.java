package com.lorlara.module_message.session.common.adapter.base;

/**
 * Binds one item of a {@link BaseMultiItemFetchLoadAdapter}; one instance per item key.
 */
public abstract class RecyclerViewHolder<T, V, K> {

    private final T adapter;

    /**
     * The adapter is kept so a binder can reach state shared by the adapter.
     */
    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * V is the view holder and K is the item. One instance binds its key's item every time that
     * item is shown.
     */
    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
