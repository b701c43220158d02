/*
 * Lists recommendation earnings entries as wallet-style rows, each with a shortened name, a
 * creation time and a signed amount.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.MyRecommend;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.MoneyUtil;

import java.util.List;

public class RecommendDetailAdapter extends BaseQuickAdapter<MyRecommend.RecommendDetail, BaseViewHolder> {

    public RecommendDetailAdapter(List<MyRecommend.RecommendDetail> details) {
        super(R.layout.item_wallet_detail, details);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MyRecommend.RecommendDetail detail) {
        bindDetailItem(viewHolder, detail);
    }

    protected void bindDetailItem(BaseViewHolder viewHolder, MyRecommend.RecommendDetail detail) {
        // Names pass through truncateText with a limit of 20.
        viewHolder.setText(R.id.tv_wallet_detail_item_type_campname, CampUtil.truncateText(detail.getName(), 20));
        viewHolder.setText(R.id.tv_wallet_detail_time, DateUtil.formatDateTime(detail.getCreateTime()));
        // Money is in cents and divided by 100.0, so 1500 becomes "15.0" before formatting. Only
        // positive amounts get an explicit "+"; negative amounts carry their own minus sign, and
        // zero is shown unsigned.
        if (detail.getMoney()>0){
            viewHolder.setText(R.id.tv_wallet_detail_item_money, "+" + MoneyUtil.formatAmount(detail.getMoney()/100.0 + ""));
        } else {
            viewHolder.setText(R.id.tv_wallet_detail_item_money, MoneyUtil.formatAmount(detail.getMoney()/100.0 + ""));
        }

    }
}
