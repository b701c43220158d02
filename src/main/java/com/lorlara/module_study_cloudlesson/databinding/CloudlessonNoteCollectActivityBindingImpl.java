/*
 * Concrete binding for the note collection screen: the public constructor walks the root once to
 * gather eleven views by id, and the private constructor casts the resulting slots into the
 * parent's fields. Nothing is bound from data, so hasPendingBindings, onFieldChange and
 * executeBindings carry no logic.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorlara.module_study_cloudlesson.R;

public class CloudlessonNoteCollectActivityBindingImpl extends CloudlessonNoteCollectActivityBinding {

    /**
     * Id-to-slot table; R.id.ll_search, for example, maps to slot 11, the highest, which fixes the
     * array size at 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
        sViewsWithIds.put(R.id.ll_empty, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
        sViewsWithIds.put(R.id.ll_filter, 6);
        sViewsWithIds.put(R.id.tv_filter, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.tv_search_hint, 10);
        sViewsWithIds.put(R.id.ll_search, 11);
    }

    public CloudlessonNoteCollectActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the root in 0 and the eleven ids in 1 to 11; null means no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private CloudlessonNoteCollectActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the views the layout declares at each id; a changed view class
        // makes construction throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules a pass that runs executeBindings, which is empty here, so the
        // pass applies nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
