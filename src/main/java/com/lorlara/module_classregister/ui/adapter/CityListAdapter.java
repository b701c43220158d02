/*
 * Shows a list of CityBean items, one row per city built from classregister_item_city, setting
 * each row's tv_city_name to the city's name.
 */
package com.lorlara.module_classregister.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlara.module_classregister.R;
import com.lorlara.module_classregister.bean.CityBean;

import java.util.List;

public class CityListAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    public CityListAdapter(@Nullable List<CityBean> data) {
        super(R.layout.classregister_item_city, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean item) {
        holder.setText(R.id.tv_city_name, item.getName());
    }
}
