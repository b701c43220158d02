/*
 * Shows each service name of a camp as one item_camp_service_contents row. convert passes each
 * item to bindServiceName, which copies only its name into the row's text view. The constructor's
 * annotation allows the list to be null.
 */
package com.lorlara.camp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;

import java.util.List;

public class CampServiceContentsAdapter extends BaseQuickAdapter<CampDetail.ServiceNames, BaseViewHolder> {

    public CampServiceContentsAdapter(@Nullable List<CampDetail.ServiceNames> data) {
        super(R.layout.item_camp_service_contents, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampDetail.ServiceNames item) {
        bindServiceName(helper, item);
    }

    /**
     * 服务内容
     */
    protected void bindServiceName(BaseViewHolder helper, CampDetail.ServiceNames serviceName) {
        helper.setText(R.id.tv_service_content, serviceName.name);
    }
}
