/*
 * Binds the views of a ClassSpaceFolderActivity layout to the activity's fields and sends clicks
 * on the close, select-file and sort buttons to the activity's onViewClicked. The constructor
 * looks up every view once from the given source view. It keeps the three clickable views so that
 * unbind can detach their listeners later. unbind clears the activity's view fields and those
 * listeners, and it may run only once; after it the binding holds no reference to the activity.
 */
package com.lorlara.module_teacher_classspace.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.module_teacher_classspace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 云空间-文件夹
 **/
public class ClassSpaceFolderActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null here is how a second unbind call is
     * detected and rejected.
     */
    private ClassSpaceFolderActivity target;

    /**
     * Kept only so unbind can remove the click listeners, which capture the activity.
     */
    private View closeButtonView;
    private View selectFileView;
    private View sortSpaceView;

    @UiThread
    public ClassSpaceFolderActivity_ViewBinding(final ClassSpaceFolderActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing from
        // the layout or has the wrong type, rather than leaving the field null.
        target.mRvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRvFile'", RecyclerView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.mStatusView, "field 'mStatusView'", StatusView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'mTvFolderName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        closeButtonView = view;
        // All three buttons call the same onViewClicked, which has to tell them apart by the
        // clicked view's id. The debouncing listener drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_file, "method 'onViewClicked'");
        selectFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sort_space, "method 'onViewClicked'");
        sortSpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassSpaceFolderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFile = null;
        target.mStatusView = null;
        target.mSmartRefreshLayout = null;
        target.mTvFolderName = null;

        // Removing the listeners releases the anonymous classes that hold the activity through
        // target.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        selectFileView.setOnClickListener(null);
        selectFileView = null;
        sortSpaceView.setOnClickListener(null);
        sortSpaceView = null;
    }
}
