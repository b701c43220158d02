/*
 * Concrete binding for a day-view lesson cell. mapBindings fills four slots, the root plus the
 * three ids in the static table, and the constructor casts slots 1 to 3 into the base-class text
 * fields. No variables are declared, so the dirty-flag cycle records a pending pass that
 * executeBindings simply clears.
 */
package com.lorlara.module_teacher_classschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lorlara.module_teacher_classschedule.R;

public class TeacherClassscheduleItemPeriodDayBindingImpl extends TeacherClassscheduleItemPeriodDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the views with ids follow in field order.
        sIncludes = null;
        // Each slot number matches a cast position in the private constructor; the two must change
        // together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_course_name, 1);
        sViewsWithIds.put(R.id.tv_course_time, 2);
        sViewsWithIds.put(R.id.tv_classroom, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public TeacherClassscheduleItemPeriodDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 counts the root along with the three texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TeacherClassscheduleItemPeriodDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The root in slot 0 is cast to LinearLayout, so the layout's root has to be one.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pass pending once construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is observed, so field changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    /**
     * Set to all ones first and narrowed to 0x1 by the constructor's invalidateAll, always under
     * synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
