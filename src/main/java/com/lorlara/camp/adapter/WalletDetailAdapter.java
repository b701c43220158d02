/*
 * Lists wallet transactions: a "type - camp" label cut to 15 characters, the time, and an amount
 * changed from cents with a sign chosen by type. A divider shows under every row except the last.
 * convert passes each entry to bindDetail.
 */
package com.lorlara.camp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Wallet;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.MoneyUtil;

import java.util.List;

public class WalletDetailAdapter extends BaseQuickAdapter<Wallet.Detail, BaseViewHolder> {

    public WalletDetailAdapter(List<Wallet.Detail> data) {
        super(R.layout.item_wallet_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Wallet.Detail item) {
        bindDetail(helper, item);
    }

    protected void bindDetail(final BaseViewHolder holder, Wallet.Detail detail) {
        // The 15-character cut applies to the joined text, so a long type name leaves less room
        // for the camp name.
        holder.setText(R.id.tv_wallet_detail_item_type_campname, CampUtil.truncateText(detail.getTypeName() + " - " + detail.getCampName(), 15));
        holder.setText(R.id.tv_wallet_detail_time, detail.getTime());
        switch (detail.getType()) {
            case 1:
            default:
                // Money is stored in cents and divided by 100, so 1234 becomes "12.34" before
                // formatting. Type 1 shows no sign and type 1001 adds a "+". Other types are
                // shown like type 1.
                holder.setText(R.id.tv_wallet_detail_item_money, MoneyUtil.formatFixedAmount("" + detail.getMoney() / 100f));
                break;
            case 1001:
                // The amount goes to the formatter as a float string, so 1000 becomes "10.0" and
                // shows as "+" followed by the formatted "10.0".
                holder.setText(R.id.tv_wallet_detail_item_money, "+" + MoneyUtil.formatFixedAmount("" + detail.getMoney() / 100f));
                break;
        }
        // The divider is shown again first, because a recycled holder that was once the last row
        // would still have it hidden.
        holder.setVisible(R.id.view_wallet_detail_item_split, true);
        // With 5 items, only position 4 hides its divider.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.setVisible(R.id.view_wallet_detail_item_split, false);
        }
    }
}
