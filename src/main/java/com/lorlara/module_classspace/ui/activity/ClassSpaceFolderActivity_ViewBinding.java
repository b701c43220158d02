/*
 * Connects the four annotated views of ClassSpaceFolderActivity to their layout ids and later
 * releases them. The constructor looks up each view in source and assigns it to the activity's
 * field. unbind nulls those fields and its own target, so it can run only once.
 */
package com.lorlara.module_classspace.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlara.library_base.ui.widget.statusview.StatusView;
import com.lorlara.library_base.ui.widget.toolbar.CommonToolbar;
import com.lorlara.module_classspace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * butterKnife注解注入的View
 */
public class ClassSpaceFolderActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity between binding and unbind; null means the bindings have already been
     * cleared.
     */
    private ClassSpaceFolderActivity target;

    @UiThread
    public ClassSpaceFolderActivity_ViewBinding(ClassSpaceFolderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the
        // view is not of the given class.
        target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'mRlToolbar'", CommonToolbar.class);
        target.mRvFile = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFile'", RecyclerView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassSpaceFolderActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlToolbar = null;
        target.mRvFile = null;
        target.mStatusView = null;
        target.mSmartRefreshLayout = null;
    }
}
