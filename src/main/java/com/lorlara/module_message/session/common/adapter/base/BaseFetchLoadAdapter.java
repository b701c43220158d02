/*
 * Binds a caller-owned list to a RecyclerView and asks a listener for older items when scrolling
 * stops with the first item visible. A fetching flag lets only one request run at a time, until
 * fetchMoreComplete, fetchMoreEnd or loadMoreFail reports the result. Older items are put at the
 * front of the list, new ones are appended at the end, and the current scroll state is passed to
 * convert() so subclasses can skip heavy work while the list moves.
 */
package com.lorlara.module_message.session.common.adapter.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * A list adapter that fetches older items (put at the top) when the list is scrolled to its first item,
 * and appends newer ones at the bottom.
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    /**
     * This is the caller's own list object, not a copy, so every insertion and removal here also
     * changes the caller's list.
     */
    private final List<T> data;
    private RequestFetchMoreListener fetchMoreListener;
    /**
     * Set when a fetch starts and cleared only by fetchMoreComplete or loadMoreFail, so repeated
     * idle events at the top do not send a second request.
     */
    private boolean fetching;
    /**
     * Once fetchMoreEnd turns this off, nothing turns it back on, so no more fetches are asked
     * for.
     */
    private boolean fetchMoreEnable = true;
    private boolean scrolling;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.data = data;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Any state other than IDLE counts as scrolling, and convert() receives this value
                // on each bind.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                // A fetch starts only with a LinearLayoutManager, at rest, with position 0
                // visible; other layout managers never trigger one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    fetchMore();
                }
            }
        });
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    /**
     * No listener, fetching disabled, or a request already running each make this do nothing.
     */
    private void fetchMore() {
        if (fetchMoreListener != null && fetchMoreEnable && !fetching) {
            fetching = true;
            fetchMoreListener.onFetchMoreRequested();
        }
    }

    /** Older items arrived: they go in front of the list. */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        // Puts older items in front; for example, with 10 items and 5 older ones, the former first
        // item moves to position 5.
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    /** The last older items arrived: no more fetching. */
    public void fetchMoreEnd(List<T> older, boolean gone) {
        // Fetching is disabled before the items are added, so the list can never ask again after
        // this call.
        fetchMoreEnable = false;
        fetchMoreComplete(older);
    }

    public void loadMoreFail() {
        // Only clears the in-flight flag, so the next stop at the top can try the fetch again.
        fetching = false;
    }

    public void appendData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void notifyDataItemChanged(int dataIndex) {
        notifyItemChanged(dataIndex);
    }

    /**
     * Returns 0 for an empty list rather than -1.
     */
    public int getBottomDataPosition() {
        return Math.max(0, data.size() - 1);
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getDataSize() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position), position, scrolling);
    }

    protected abstract void convert(K holder, T item, int position, boolean isScrolling);
}
