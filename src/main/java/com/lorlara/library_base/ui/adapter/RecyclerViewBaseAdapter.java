/*
 * Generic data-binding RecyclerView adapter that uses one item layout for every row. Each row's
 * binding is created in onCreateViewHolder and kept on MyViewHolder; onBindViewHolder assigns the
 * item, wires the row and child click listeners, then calls onBindItem. Subclasses hook in through
 * getChildViewIds, onItemClicked and onBindItem. Callers set the listeners and the binding
 * variable id before rows are bound.
 */
package com.lorlara.library_base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * 支持点击事件监听，
 * 通用型的RecyclerViewAdapter
 *
 */
public class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerViewBaseAdapter.MyViewHolder> {

    //点击事件的回调监听
    private OnItemClickListener2<T> itemClickListener;

    //item中有多个组件响应点击事件
    private OnChildClickListener<T> childClickListener;
    /**
     * Held by reference: setData swaps it, addData appends into it, and click handlers read it
     * when the click happens.
     */
    private List<T> data;
    private Context context;
    private RecyclerView recyclerView;
    private int layoutId;
    /**
     * Stays 0 until setBindingVariableId is called; every bind passes the item under this id.
     */
    private int bindingVariableId;

    public RecyclerViewBaseAdapter(int layoutId, Context context, List<T> data) {
        this.layoutId = layoutId;
        this.context = context;
        this.data = data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        if (data != null && data != null) {
            return data.size();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // 绑定数据
        ViewDataBinding binding = holder.getBinding();
        // A holder without a binding gets no data, no listeners and no onBindItem call.
        if (binding == null) {
            return;
        }

        binding.setVariable(getBindingVariableId(), getData() == null ? null : getData().get(position));
        binding.executePendingBindings();

        final OnItemClickListener2<T> itemClickListener = getItemClickListener();
        if(itemClickListener!=null){
            // Captures the bind-time position and looks the item up in data only when clicked;
            // onItemClicked runs before the external listener.
            binding.getRoot().setOnClickListener(view -> {
                onItemClicked(holder,position,data.get(position));
                itemClickListener.onItemClick(holder, position, data.get(position));
            });
        }

        final OnChildClickListener<T> childClickListener = getChildClickListener();
        if(childClickListener!=null){
            int[] childViewIds = getChildViewIds();
            // Every id from getChildViewIds must exist in the item layout, because the
            // findViewById result is used without a null check; the default empty array attaches
            // nothing.
            for (int id:childViewIds){
                binding.getRoot().findViewById(id).setOnClickListener(new ChildClickListener(childClickListener,holder,position,this,id));
            }
        }

        // Runs last, after the listeners above, so an override can replace any of them.
        onBindItem(holder, position, getData() == null ? null : getData().get(position));
    }

    // 子控件被点击时，把对应位置的数据回调给 OnChildClickListener
    public static void dispatchChildClick(OnChildClickListener listener, MyViewHolder holder, int position, RecyclerViewBaseAdapter adapter, int viewId, View view) {
        // Uses the position captured at bind time against the adapter's list as it is at click
        // time; e.g. a row bound at 3 reports data.get(3) when tapped.
        listener.onChildClick(holder, position, adapter.data.get(position), viewId);
    }

    public void onBindItem(MyViewHolder holder, int position, T item) {


    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public MyViewHolder(View itemView) {
            super(Objects.requireNonNull(itemView));
        }

        public final ViewDataBinding getBinding() {
            return binding;
        }

        public final void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

    public final void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public final void addData(List<? extends T> data) {
        if(data!=null){
            List<T> data1 = getData();
            // Appends into the existing list in place, so that list must be mutable; if the
            // current list is null nothing is added, but the rows still refresh. A null argument
            // does nothing.
            if(data1!=null){
                data1.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates layoutId whatever the viewType, passing the parent for layout params but not
     * attaching, since RecyclerView adds the view itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 绑定创建View
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        MyViewHolder holder = new MyViewHolder(binding.getRoot());
        holder.setBinding(binding);

        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final List<T> getData() {
        return data;
    }

    public final OnItemClickListener2<T> getItemClickListener() {
        return itemClickListener;
    }

    public final void setItemClickListener(OnItemClickListener2<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public int[] getChildViewIds(){
        return new int[0];
    }

    public void onItemClicked(MyViewHolder holder, int position, T item){

    }

    /** Hook for adapters whose rows can be selected. */
    public void selectItem(MyViewHolder holder, int position, T item) {
    }

    public final int getLayoutId() {
        return layoutId;
    }


    public final int getBindingVariableId() {
        return bindingVariableId;
    }

    public final void setBindingVariableId(int bindingVariableId) {
        this.bindingVariableId = bindingVariableId;
    }


    public final Context getContext() {
        return context;
    }

    public final OnChildClickListener<T> getChildClickListener() {
        return childClickListener;
    }

    public final void setChildClickListener(OnChildClickListener<T> childClickListener) {
        this.childClickListener = childClickListener;
    }

}
