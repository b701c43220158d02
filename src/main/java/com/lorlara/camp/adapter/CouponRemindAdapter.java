/*
 * Binds coupons into the compact item_coupon_remind rows: the discount or price is formatted with
 * size argument 8 instead of 12, followed by the name, condition and validity date. Unlike
 * CouponAdapter it has no mode, status icons or buttons; only the price text size varies with the
 * amount.
 */
package com.lorlara.camp.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.TextViewUtil;

import java.util.List;

public class CouponRemindAdapter extends BaseQuickAdapter<Coupons.Coupon, BaseViewHolder> {

    public CouponRemindAdapter(List<Coupons.Coupon> data) {
        super(R.layout.item_coupon_remind, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupons.Coupon item) {
        bindCouponRemind(helper, item);
    }

    /**
     * 绑定优惠券提醒
     * @param helper
     * @param coupon
     */
    protected void bindCouponRemind(BaseViewHolder helper, Coupons.Coupon coupon) {
        // A positive discount is shown as a tenth of its value followed by 折, so 75 becomes 7.5折.
        // Otherwise the amount from MoneyUtil.formatAmount follows ￥.
        if (coupon.getDiscount()>0){
            helper.setText(R.id.tv_item_coupon_price, TextViewUtil.formatDiscount(
                    ((coupon.getDiscount()/10f)+"折"), 8));
        }else {
            helper.setText(R.id.tv_item_coupon_price, TextViewUtil.formatPrice(
                    "￥"+ MoneyUtil.formatAmount(coupon.getPrice()+""), 8));

        }

        helper.setText(R.id.tv_item_coupon_name, coupon.getName());
        helper.setText(R.id.tv_item_coupon_condition, coupon.getCondition());
        helper.setText(R.id.tv_item_coupon_valid_date, coupon.getValidDate());

        // Resetting the size to 20 on every bind keeps a recycled row from carrying a smaller
        // size; prices from 10000 up drop to 15.
        helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(20);
        if (coupon.getPrice()>=10000) {
            helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(15);
            if (coupon.getPrice()+"".length()>6) {
                helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(13);
            }
        }
    }
}
