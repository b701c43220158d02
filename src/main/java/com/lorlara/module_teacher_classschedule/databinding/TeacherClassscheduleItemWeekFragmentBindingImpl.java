/*
 * Data binding class for a week-row layout with a LinearLayout root, two TextViews and seven
 * RecyclerViews (one per weekday). The layout declares no variables and no observed fields, so the
 * class only looks up the views and tracks a dirty flag. The public constructor builds a ten-slot
 * view array with mapBindings and hands it to the private constructor. The private constructor
 * passes the typed views to the base class and then schedules the first binding pass.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlara.module_teacher_classschedule.R;

public class TeacherClassscheduleItemWeekFragmentBindingImpl extends TeacherClassscheduleItemWeekFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;//创建非基类控件布局集合对象
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;//创建控件id和索引对应的集合
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;//脏数据绑定

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is the root, so the
        // nine ids fill slots 1 to 9.
        sViewsWithIds.put(R.id.tv_position, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.rv_course_mon, 3);
        sViewsWithIds.put(R.id.rv_course_tue, 4);
        sViewsWithIds.put(R.id.rv_course_wed, 5);
        sViewsWithIds.put(R.id.rv_course_thu, 6);
        sViewsWithIds.put(R.id.rv_course_fri, 7);
        sViewsWithIds.put(R.id.rv_course_sat, 8);
        sViewsWithIds.put(R.id.rv_course_sun, 9);
    }

    public TeacherClassscheduleItemWeekFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 passed to mapBindings is the array size: the root plus the nine views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to evaluate, so a pass consists only of clearing
            // the dirty flags.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /**
     * 是否有待执行的绑定
     *
     * @return
     */
    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts at -1L, so this reports pending work until the first executeBindings
        // call clears it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TeacherClassscheduleItemWeekFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Through sViewsWithIds, the slots passed here resolve to fri (7), mon (3), sat (8), sun
        // (9), thu (6), tue (4) and wed (5), then tv_position (1) and tv_time (2).
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the first scheduled pass sees a
        // complete binding.
        invalidateAll();
    }
}
