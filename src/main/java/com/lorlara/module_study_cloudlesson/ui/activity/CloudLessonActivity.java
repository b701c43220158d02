/*
 * Hosts the cloud lesson layout with an empty view model; every setup hook is a no-op, so the
 * screen shows only what the layout itself defines.
 */
package com.lorlara.module_study_cloudlesson.ui.activity;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.lorlara.library_base.base.BaseVMActivity;
import com.lorlara.library_base.base.EmptyVM;
import com.lorlara.module_study_cloudlesson.R;

public final class CloudLessonActivity extends BaseVMActivity<ViewDataBinding,EmptyVM> {
    @Override
    protected int getLayoutId() {
        return R.layout.cloudlesson_activity;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitleBar(Bundle bundle) {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initVMData() {

    }
}
