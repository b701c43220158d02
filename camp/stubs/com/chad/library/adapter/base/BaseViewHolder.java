// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): view holder with view look-ups and setters by id.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.SimpleClickListener;

/**
 * Caches child views by id. BaseQuickAdapter.onCreateViewHolder sets adapter so that child clicks
 * reach the adapter's listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Package-private, so only code in this package sets it. It is null for holders created
     * elsewhere.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * The first lookup of an id is cached, and a null result is searched again on the next call.
     * The result is cast unchecked to the caller's target type, so a wrong type fails with
     * ClassCastException where it is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Each setter needs the id to name a view of the matching type inside this row.
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * strId is a string resource id, not a number to display.
     */
    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * false means INVISIBLE, which keeps the view's space, not GONE.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    /**
     * Computes the position at click time minus the header count, the same as row clicks. The
     * item-child listener runs first, then dispatch with true to mark a child click. Calling this
     * again for the same id replaces the earlier click listener.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getLayoutPosition() - adapter.getHeaderLayoutCount());
                }
                if (adapter != null) {
                    SimpleClickListener.dispatch(v, adapter, getLayoutPosition() - adapter.getHeaderLayoutCount(), true);
                }
            }
        });
        return this;
    }
}
