/*
 * Implements MultiItemSelectDialog's ItemSelectListener callbacks, onItemSelected with a position
 * and onCancel, and holds the growth-record item it was built for in bean.
 */
package com.lorlara.module_handbook.ui.adapter.provider;

import android.text.TextUtils;

import com.lorlara.library_base.api.result.GrowthRecordListResult;
import com.lorlara.library_base.ui.widget.dialog.MultiItemSelectDialog;

class SelectItemClickListener implements MultiItemSelectDialog.ItemSelectListener{
    final GrowthRecordListResult.ListBean bean;
    SelectItemClickListener(GrowthRecordVideoProvider growthRecordVideoProvider, GrowthRecordListResult.ListBean item) {
        this.bean = item;
    }

    @Override
    public void onItemSelected(int position) {
        TextUtils.isEmpty(bean.getContent().getVideoPlayUrl());
    }

    @Override
    public void onCancel() {

    }
}
