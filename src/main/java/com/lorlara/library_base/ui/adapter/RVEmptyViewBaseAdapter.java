/*
 * Extends the data-binding RecyclerView base adapter so that a null or empty list shows one
 * placeholder row made from a caller-supplied view. getItemCount reports one row for empty data,
 * getItemViewType marks that row as type 0, and onCreateViewHolder wraps the empty view for type 0
 * and an inflated binding for any other type. onBindViewHolder skips the placeholder. For data
 * rows it sets the binding variable, wires item and child click listeners that go through the
 * static dispatch helpers, then calls onBindItem. setEmptyView has to be called before an empty
 * list is first shown.
 */
package com.lorlara.library_base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.List;

@Metadata
public class RVEmptyViewBaseAdapter<T> extends RecyclerViewBaseAdapter<T>{

    /**
     * A single view shared by the placeholder row; its layout params are replaced with
     * match-parent each time a type-0 holder is created.
     */
    private View emptyView;

    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * 0 marks the placeholder row and 1 marks every data row, so only two kinds of holder are ever
     * created.
     */
    @Override
    public int getItemViewType(int position) {
        return isEmptyPosition(position) ? 0 : 1;
    }

    /**
     * True only at position 0 when the data is null or empty; size 0 gives true at 0, and size 3
     * gives false at every position.
     */
    private boolean isEmptyPosition(int position) {
        List<T> data = getData();
        int size = data != null && getData() != null ? getData().size() : 0;
        return position == 0 && size == 0;
    }

    /**
     * Never returns 0. Null or empty data counts as one row for the placeholder, and otherwise the
     * real size is used, so 3 items give 3.
     */
    @Override
    public int getItemCount() {
        List<T> data = getData();
        int size = data != null ? data != null ? data.size() : 0 : 0;
        return size > 0 ? size : 1;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The placeholder has no binding and no item, so nothing is bound to it and no listeners
        // are set.
        if (isEmptyPosition(position)) {
            return;
        }
        // Only placeholder holders lack a binding, because onCreateViewHolder attaches one to
        // every other holder.
        ViewDataBinding binding = holder.getBinding();
        if (binding != null) {
            int bindingVariableId = getBindingVariableId();
            List<T> data = getData();
            // Data is non-empty here, because empty positions returned earlier.
            binding.setVariable(bindingVariableId, data != null ? data.get(position) : null);
            binding.executePendingBindings();
            OnItemClickListener2<T> itemClickListener = getItemClickListener();
            if (itemClickListener != null) {
                View root = binding.getRoot();
                // The listener keeps the position from this bind and looks up the item in the
                // current data only when clicked.
                root.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        dispatchItemClick(RVEmptyViewBaseAdapter.this, holder, position,
                                itemClickListener, it);
                    }
                });
            }

            OnChildClickListener<T> childClickListener = getChildClickListener();
            if (childClickListener != null) {
                // Every registered child id has to exist in the row layout; otherwise findViewById
                // returns null and setting the listener throws.
                for (int childViewIds : getChildViewIds()) {
                    View findViewById = binding.getRoot().findViewById(childViewIds);
                    findViewById.setOnClickListener(new EmptyViewClickListener(childClickListener, holder, position,
                            RVEmptyViewBaseAdapter.this, childViewIds));
                }
            }
            List<T> data2 = getData();
            // This subclass hook runs last, after the variable is bound and the listeners are set.
            onBindItem(holder, position, data2 != null ? data2.get(position) : null);
        }
    }

    /**
     * Type 0 yields a holder around emptyView with no binding. Any other type yields a holder
     * around the inflated root with its binding attached, which onBindViewHolder relies on.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                getLayoutId(), parent, false);
        MyViewHolder holder;
        if (viewType == 0) { // emptyView
            if (emptyView != null) {
                // Match-parent params let the placeholder fill the whole RecyclerView.
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // A null emptyView makes the ViewHolder constructor throw, so an empty list needs
            // setEmptyView called first.
            holder = new MyViewHolder(emptyView);
        } else {
            holder = new MyViewHolder(binding .getRoot());
            holder.setBinding(binding);
        }
        return holder;
    }

    /**
     * Forwards its arguments unchanged to dispatchItemChildClick.
     */
    public static void onItemChildClick(OnChildClickListener listener,
                            MyViewHolder holder,
                            int position,
                            RVEmptyViewBaseAdapter adapter,
                            int id,
                            View view) {
        dispatchItemChildClick(listener, holder, position, adapter, id, view);
    }

    private static void dispatchItemChildClick(OnChildClickListener listener,
                                                      RecyclerViewBaseAdapter.MyViewHolder holder,
                                                      int position,
                                                      RVEmptyViewBaseAdapter adapter,
                                                      int id,
                                                      View view) {
        // Each Kotlin intrinsic check throws if its argument is null, naming that argument in the
        // message.
        Intrinsics.checkNotNullParameter(listener, "$this_run");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The item is read from the adapter's current data, using the position captured when the
        // row was bound.
        listener.onChildClick(holder, position, adapter.getData().get(position), id);
    }

    private static void dispatchItemClick(RVEmptyViewBaseAdapter adapter,
                                          MyViewHolder holder,
                                          int position,
                                          OnItemClickListener2 listener,
                                          View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(listener, "$this_run");
        List list = adapter.getData();
        Intrinsics.checkNotNull(list);
        // The adapter's own onItemClicked hook runs before the external listener, and both get the
        // same holder, position and item.
        adapter.onItemClicked(holder, position, list.get(position));
        List list2 = adapter.getData();
        Intrinsics.checkNotNull(list2);
        listener.onItemClick(holder, position, list2.get(position));
    }

    /**
     * Protected, so instances come only from subclasses, which supply the layout id, context and
     * initial data to the base adapter.
     */
    protected RVEmptyViewBaseAdapter(int layoutId, Context context, List<T> data) {
        super(layoutId, context, data);
    }
}
