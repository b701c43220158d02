/*
 * Renders each string of the list into one row of the given item layout. The string goes into the
 * name text view, and the row's selection checkbox is hidden because nothing here is selectable.
 */
package com.lorlara.camp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;

import java.util.List;

public class OrderListChannelBSAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrderListChannelBSAdapter(List<String> data) {
        super(R.layout.item_bottomsheet_order_camper_chooser, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String channel) {
        baseViewHolder.setText(R.id.tv_campername, channel);
        baseViewHolder.getView(R.id.cb_selected).setVisibility(View.GONE);
    }
}
