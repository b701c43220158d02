/*
 * Shows each service entry as one text row, with the name and the description on separate lines.
 * The base adapter calls convert for each bound row, and convert hands the work to bindService.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;

import java.util.List;

public class ServiceSpecAdapter extends BaseQuickAdapter<CampDetail.ServiceNames, BaseViewHolder> {


    public ServiceSpecAdapter(List<CampDetail.ServiceNames> data) {
        super(R.layout.item_service_spec, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CampDetail.ServiceNames item) {
        bindService(helper, item);
    }

    protected void bindService(final BaseViewHolder holder, CampDetail.ServiceNames serviceNames) {
        // The trailing newline leaves an empty line below the description inside the same text
        // view.
        holder.setText(R.id.tv_service_content, serviceNames.name + "\n" + serviceNames.description + "\n");
    }
}
