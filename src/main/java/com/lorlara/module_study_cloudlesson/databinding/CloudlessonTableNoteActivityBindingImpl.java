/*
 * Builds the table-note binding. A static table assigns each of twenty-five view ids a slot from 1
 * to 25, mapBindings walks the inflated tree to fill a 26-entry array, and the private constructor
 * casts each slot to the parent's parameter type in order. After clearing the root's tag and
 * tagging the root with this binding, it schedules a rebind. The layout has no variables or
 * observed fields, so that rebind and the other overrides do no binding work.
 */
package com.lorlara.module_study_cloudlesson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorlara.module_study_cloudlesson.R;

public class CloudlessonTableNoteActivityBindingImpl extends CloudlessonTableNoteActivityBinding {

    /**
     * Shared by every instance and built once when the class loads.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must line up with the cast order below: iv_close_list in slot 1
        // becomes ivCloseList, and webView in slot 25 becomes webView.
        sViewsWithIds.put(R.id.iv_close_list, 1);
        sViewsWithIds.put(R.id.iv_course_cover, 2);
        sViewsWithIds.put(R.id.iv_open_list, 3);
        sViewsWithIds.put(R.id.iv_search, 4);
        sViewsWithIds.put(R.id.ll_class_filter, 5);
        sViewsWithIds.put(R.id.ll_container, 6);
        sViewsWithIds.put(R.id.ll_course_detail, 7);
        sViewsWithIds.put(R.id.ll_course_info, 8);
        sViewsWithIds.put(R.id.ll_note_detail, 9);
        sViewsWithIds.put(R.id.ll_note_detail_empty, 10);
        sViewsWithIds.put(R.id.ll_note_detail_panel, 11);
        sViewsWithIds.put(R.id.ll_note_list, 12);
        sViewsWithIds.put(R.id.ll_note_list_empty, 13);
        sViewsWithIds.put(R.id.ll_note_list_panel, 14);
        sViewsWithIds.put(R.id.refresh_layout, 15);
        sViewsWithIds.put(R.id.rv_notes, 16);
        sViewsWithIds.put(R.id.search_view, 17);
        sViewsWithIds.put(R.id.tv_associate_course, 18);
        sViewsWithIds.put(R.id.tv_change_course, 19);
        sViewsWithIds.put(R.id.tv_class_name, 20);
        sViewsWithIds.put(R.id.tv_edit_note, 21);
        sViewsWithIds.put(R.id.tv_note_count, 22);
        sViewsWithIds.put(R.id.tv_note_title, 23);
        sViewsWithIds.put(R.id.tv_write_note, 24);
        sViewsWithIds.put(R.id.webView, 25);
    }

    public CloudlessonTableNoteActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is twenty-five ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private CloudlessonTableNoteActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells ViewDataBinding there are no observables to register.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.lorlara.library_base.ui.widget.view.SearchView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.webkit.WebView) bindings[25]);
        ((View) bindings[0]).setTag(null);
        // Root tagging comes after the views are stored, so a lookup from the root finds a fully
        // built binding.
        setRootTag(root);
        // Schedules executeBindings, which is empty, so no view is changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // False at all times, because no dirty flags exist that could be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and value and still returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
