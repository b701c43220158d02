/*
 * Concrete binding for the schedule detail layout. Its static table gives each view id a slot,
 * mapBindings fills an array of 11 slots from the root, and the constructor casts slots 1 to 10
 * into the base-class fields. The layout has no variables or observed fields. The dirty flag
 * therefore only records that a rebind was requested, and executeBindings clears it without
 * touching any view.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_classschedule.R;

public class TeacherClassscheduleActivityClassScheduleDetailBindingImpl extends TeacherClassscheduleActivityClassScheduleDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow in field order.
        sIncludes = null;
        // There are 11 slots in all, the root plus these 10 ids; renumbering one here also
        // requires changing the cast order in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.class_select, 3);
        sViewsWithIds.put(R.id.class_name_text, 4);
        sViewsWithIds.put(R.id.week_select, 5);
        sViewsWithIds.put(R.id.upload, 6);
        sViewsWithIds.put(R.id.switch_mode, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.statusView, 9);
        sViewsWithIds.put(R.id.mask, 10);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public TeacherClassscheduleActivityClassScheduleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 must equal the slot count, root included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private TeacherClassscheduleActivityClassScheduleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ViewPager2) bindings[8]
            , (StatusView) bindings[9]
            , (View) bindings[10]
            );
        // Slot 0 holds the root, cast to RelativeLayout, so the layout's root view has to be one.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // Marks one binding pass as pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a pass is pending, and 0x1 is the only bit set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only clears the flags, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1. Each read
     * and write happens under synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
