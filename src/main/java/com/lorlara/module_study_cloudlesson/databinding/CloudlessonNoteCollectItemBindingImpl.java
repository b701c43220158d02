/*
 * Concrete binding for one note collection row: the public constructor finds five views by id in
 * the row's root through mapBindings, and the private constructor casts them into the parent's
 * fields. Nothing is bound from data, so the rebind hooks do nothing.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorlara.module_study_cloudlesson.R;

public class CloudlessonNoteCollectItemBindingImpl extends CloudlessonNoteCollectItemBinding {

    /**
     * Shared by every row instance; ids take slots 1 to 5 and slot 0 is left for the row root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cloudlesson_note_collect_item_content, 1);
        sViewsWithIds.put(R.id.cloudlesson_note_collect_item_img, 2);
        sViewsWithIds.put(R.id.cloudlesson_note_collect_item_layout, 3);
        sViewsWithIds.put(R.id.cloudlesson_note_collect_item_title, 4);
        sViewsWithIds.put(R.id.cloudlesson_note_collect_item_tv, 5);
    }

    public CloudlessonNoteCollectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, root plus five ids; the tree walk runs again for every new row binding, not
        // once per list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CloudlessonNoteCollectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.lorlara.module_study_cloudlesson.widget.RoundImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and discards the value, so setting a variable on a row changes nothing.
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
