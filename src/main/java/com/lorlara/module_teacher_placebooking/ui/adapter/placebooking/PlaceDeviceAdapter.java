/*
 * Shows a plain list of device names, one string per row in the device item layout. The
 * constructor accepts a null list, as its annotation allows.
 */
package com.lorlara.module_teacher_placebooking.ui.adapter.placebooking;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_teacher_placebooking.R;

import java.util.List;

public class PlaceDeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PlaceDeviceAdapter(@Nullable List<String> data) {
        super(R.layout.teacher_placebooking_item_place_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_device,item);
    }

}
