// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): list adapter with header, footer, empty view, load-more and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows run in order: one header box if it has children, then either the data items or a single
 * empty-view row, then one footer box. Listeners and convert receive data indexes, the layout
 * position minus the header count. Binding the last data item requests more data once, until
 * loadMoreComplete, loadMoreEnd, loadMoreFail or new data clears loading.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types for the header, footer and empty rows. Item types from getDefItemViewType must
     * differ from these.
     */
    public static final int HEADER_VIEW = 0x111, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    /**
     * Can be the caller's own list: the constructor and setNewData keep the reference, and addData
     * changes it in place.
     */
    protected List<T> mData;
    private LinearLayout headerLayout, footerLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    /**
     * loading blocks repeat requests while one is pending. loadMoreEnd blocks them until
     * setNewData.
     */
    private boolean loading, loadMoreEnd;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private OnRecyclerViewItemClickListener recyclerViewItemClickListener;

    /**
     * A null list becomes a new empty list, so mData is never null.
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Both flags are reset so more data can be requested again for the new list.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    /**
     * Clears loading but keeps loadMoreEnd. A null list throws from addAll.
     */
    public void addData(List<T> data) {
        mData.addAll(data);
        loading = false;
        notifyDataSetChanged();
    }

    /**
     * Leaves the loading flag unchanged.
     */
    public void addData(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * Returns 0 or 1: all header views share one vertical LinearLayout row, and a box with no
     * children counts as no row.
     */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * The child is used only for its context; the box is returned empty.
     */
    private LinearLayout box(View child) {
        LinearLayout l = new LinearLayout(child.getContext());
        l.setOrientation(LinearLayout.VERTICAL);
        l.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return l;
    }

    /**
     * Detaches the view from any earlier parent first, because a view that still has a parent
     * cannot be added again.
     */
    private static void adopt(LinearLayout parent, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }

    /**
     * The box is created on the first call. Later headers stack below earlier ones in the same
     * row.
     */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = box(header);
        }
        adopt(headerLayout, header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = box(footer);
        }
        adopt(footerLayout, footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /**
     * The empty row replaces the data rows only while the list is empty.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    private boolean showEmpty() {
        return emptyView != null && mData.isEmpty();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * An already-bound RecyclerView is kept.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView view) {
        loadMoreListener = listener;
        if (recyclerView == null) {
            recyclerView = view;
        }
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * The gone flag is ignored. No more requests are made until setNewData.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnd = true;
    }

    /**
     * Clears only loading, so the next bind of the last item asks for more again.
     */
    public void loadMoreFail() {
        loading = false;
    }

    public void disableLoadMoreIfNotFullPage() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        recyclerViewItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: a header, no data, an empty view and no footer give 1 + 1 + 0 = 2 rows.
        if (showEmpty()) {
            return getHeaderLayoutCount() + 1 + footerCount();
        }
        // Example: a header, 5 items and a footer give 7 rows.
        return getHeaderLayoutCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        int h = getHeaderLayoutCount();
        if (position < h) {
            return HEADER_VIEW;
        }
        // Example with a header, 5 items and a footer: position 0 is the header, positions 1..5
        // are data indexes 0..4, and position 6 is the footer.
        int n = showEmpty() ? 1 : mData.size();
        if (position - h >= n) {
            return FOOTER_VIEW;
        }
        return showEmpty() ? EMPTY_VIEW : getDefItemViewType(position - h);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int layoutFor(int viewType) {
        return mLayoutResId;
    }

    /**
     * Subclasses whose K is a narrower holder type must override this. The erased cast does not
     * check the type here.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and inflater are set only here, so they stay null until the first row is
        // created.
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        // Header, footer and empty rows reuse the one stored view. It is detached from any
        // previous holder before the new holder takes it.
        if (viewType == HEADER_VIEW) {
            view = wrap(headerLayout);
        } else if (viewType == FOOTER_VIEW) {
            view = wrap(footerLayout);
        } else if (viewType == EMPTY_VIEW) {
            view = wrap(emptyView);
        } else {
            view = mLayoutInflater.inflate(layoutFor(viewType), parent, false);
        }
        final K holder = createBaseViewHolder(view);
        holder.adapter = this;
        // Only data rows get the row click; header, footer and empty rows do not.
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is computed at click time, so it reflects moves made since
                    // binding.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                    if (recyclerViewItemClickListener != null) {
                        recyclerViewItemClickListener.onItemClick(v, position);
                    }
                    // The last argument, false, marks a row click; BaseViewHolder passes true for
                    // child views.
                    SimpleClickListener.dispatch(v, BaseQuickAdapter.this, position, false);
                }
            });
        }
        return holder;
    }

    private static View wrap(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Header, footer and empty rows have nothing to bind.
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        convert(holder, mData.get(index));
        // Fires when the last data item is bound, a listener is set and neither flag is on.
        // loading is set before the call, so a rebind during the request does not ask again.
        if (loadMoreListener != null && !loading && !loadMoreEnd && index == mData.size() - 1) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }
}
