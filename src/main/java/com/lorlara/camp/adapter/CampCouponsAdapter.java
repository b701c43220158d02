/*
 * Binds coupons to item_coupon rows: bindCoupon shows either a discount rate or a money credit,
 * along with the name, minimum-price text and validity. It also shrinks the value text as the
 * credit grows and picks a status icon. Taps on the give-to-friend button reach the adapter's
 * child click listener, registered through addOnClickListener.
 */
package com.lorlara.camp.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.CampDetail;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.TextViewUtil;

import java.util.List;

/**
 * 绑定优惠券
 */

public class CampCouponsAdapter extends BaseQuickAdapter {
    public CampCouponsAdapter(List couponBeans) {
        super(R.layout.item_coupon, couponBeans);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindCoupon(baseViewHolder, (CampDetail.CouponsBean) o);
    }

    /**
     * 绑定优惠券
     */
    protected void bindCoupon(final BaseViewHolder baseViewHolder, CampDetail.CouponsBean couponsBean) {
        baseViewHolder.addOnClickListener(R.id.btn_item_coupon_give_friend);
        //设置优惠券面值
        if (couponsBean.getDiscount() > 0) {
            baseViewHolder.setText(R.id.tv_item_coupon_price, TextViewUtil.formatDiscountText(couponsBean.getDiscount() / 10.0f + "折", 12));
        } else {
            baseViewHolder.setText(R.id.tv_item_coupon_price, TextViewUtil.formatPriceText("￥" + MoneyUtil.formatAmount(couponsBean.getCredit() + ""), 12));
        }
        baseViewHolder.setText(R.id.tv_item_coupon_name, couponsBean.getName());
        baseViewHolder.setText(R.id.tv_item_coupon_condition, couponsBean.getMinPriceLang());
        baseViewHolder.setText(R.id.tv_item_coupon_valid_date, couponsBean.getValidDate());
        //设置文字大小
        ((TextView) baseViewHolder.getView(R.id.tv_item_coupon_price)).setTextSize(30);
        // The size is reset to 30 on each bind and then stepped down by the credit alone, even for
        // discount coupons. A credit of 10000 or more gives 26, more than 6 digits gives 20 and
        // more than 7 digits gives 18; for example, 12345678 has 8 digits and ends at 18.
        if (couponsBean.getCredit() >= 10000) {
            ((TextView) baseViewHolder.getView(R.id.tv_item_coupon_price)).setTextSize(26);
            if ((couponsBean.getCredit() + "").length() > 6) {
                ((TextView) baseViewHolder.getView(R.id.tv_item_coupon_price)).setTextSize(20);
                if ((couponsBean.getCredit() + "").length() > 7) {
                    ((TextView) baseViewHolder.getView(R.id.tv_item_coupon_price)).setTextSize(18);
                }
            }
        }

        //设置状态图标
        if (couponsBean.getStatus() == 3) {
            // Statuses 3 and 4 show different icons on iv_item_coupon_give and hide the invalid
            // label. Any other status hides the icon but leaves the invalid label's visibility as
            // it was.
            baseViewHolder.setVisible(R.id.iv_item_coupon_give, true);
            baseViewHolder.setImageResource(R.id.iv_item_coupon_give, R.drawable.icon_coupon_give);
            baseViewHolder.setVisible(R.id.tv_item_coupon_invalid, false);
        } else if (couponsBean.getStatus() == 4) {
            baseViewHolder.setVisible(R.id.iv_item_coupon_give, true);
            baseViewHolder.setImageResource(R.id.iv_item_coupon_give, R.drawable.icon_coupon_gived);
            baseViewHolder.setVisible(R.id.tv_item_coupon_invalid, false);
        } else {
            baseViewHolder.setVisible(R.id.iv_item_coupon_give, false);
        }

    }
}
