/*
 * Binds coupons into item_coupon rows. For each coupon it formats a discount or a fixed price,
 * sizes the price text by amount, and chooses which give-away button and status icon appear. The
 * mode field, set once in the constructor, decides whether the status name and price colors are
 * shown and whether a status 3 coupon offers the undo button. Taps on the give button go through
 * BaseQuickAdapter's child click mechanism to the hosting screen.
 */
package com.lorlara.camp.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.response.Coupons;
import com.lorlara.camp.util.MoneyUtil;
import com.lorlara.camp.util.TextViewUtil;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<Coupons.Coupon, BaseViewHolder>{
    /**优惠券模式(1 时显示状态并可撤销赠送)*/
    private int mode;


    public CouponAdapter(List<Coupons.Coupon> data, int mode) {
        super(R.layout.item_coupon, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupons.Coupon item) {
        bindCoupon(helper, item);
    }

    /**
     * 绑定优惠券
     * @param helper
     * @param coupon
     */
    protected void bindCoupon(BaseViewHolder helper, Coupons.Coupon coupon) {
        // Registers the give button as a clickable child, so its taps reach the adapter's item
        // child click listener together with this row's position.
        helper.addOnClickListener(R.id.btn_item_coupon_give_friend);

        // A positive discount takes precedence over the price: a discount of 85 is shown as 8.5
        // followed by 折. Otherwise the amount from MoneyUtil.formatAmount is shown after ￥.
        if (coupon.getDiscount()>0){
            helper.setText(R.id.tv_item_coupon_price, TextViewUtil.formatDiscount(
                    ((coupon.getDiscount()/10f)+"折"), 12));
        }else {
            helper.setText(R.id.tv_item_coupon_price, TextViewUtil.formatPrice(
                    "￥"+ MoneyUtil.formatAmount(coupon.getPrice()+""), 12));
        }

        helper.setText(R.id.tv_item_coupon_name, coupon.getName());
        helper.setText(R.id.tv_item_coupon_condition, coupon.getCondition());
        helper.setText(R.id.tv_item_coupon_valid_date, coupon.getValidDate());

        // Only mode 1 shows the status name and colors the price, using one color for status 3 and
        // another for every other status.
        if (mode == 1) {
            helper.setVisible(R.id.tv_item_coupon_invalid, true);
            helper.setText(R.id.tv_item_coupon_invalid, coupon.getStatusName());
            if (coupon.getStatus() == 3) {
                helper.setTextColor(R.id.tv_item_coupon_price, Color.parseColor("#00d4d3"));
            } else {
                helper.setTextColor(R.id.tv_item_coupon_price, Color.parseColor("#8d929a"));
            }
        }


        // The size is reset to 30 first so a recycled row does not keep a smaller size. Prices of
        // 10000 and above then step down to 26, to 20 when their string form is longer than six
        // characters, and to 18 when it is longer than seven.
        helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(30);
        if (coupon.getPrice()>=10000) {
            helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(26);
            if ((coupon.getPrice()+"").length()>6) {
                helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(20);
                if ((coupon.getPrice()+"").length()>7) {
                    helper.<TextView>getView(R.id.tv_item_coupon_price).setTextSize(18);
                }
            }
        }

        // Only status 0 coupons with isDispose set offer the give button. The status 3 block below
        // runs afterwards and may override this visibility and label.
        if (coupon.getStatus() == 0 && coupon.isDispose()) {
            helper.setVisible(R.id.btn_item_coupon_give_friend, true);
            helper.setText(R.id.btn_item_coupon_give_friend, "赠送好友");
        } else {
            helper.setVisible(R.id.btn_item_coupon_give_friend, false);
        }

        // 赠送中
        if (coupon.getStatus() == 3) {
            helper.setVisible(R.id.iv_item_coupon_give, true);
            helper.setImageResource(R.id.iv_item_coupon_give, R.drawable.icon_coupon_give);
            // The status name that mode 1 showed above is hidden because the give icon takes its
            // place.
            helper.setVisible(R.id.tv_item_coupon_invalid, false);

            // Only mode 1 turns the same button into the 撤销赠送 withdraw action for a coupon in
            // status 3; other modes hide the button.
            if (mode == 1) {
                helper.setVisible(R.id.btn_item_coupon_give_friend, true);
                helper.setText(R.id.btn_item_coupon_give_friend, "撤销赠送");
            } else {
                helper.setVisible(R.id.btn_item_coupon_give_friend, false);
            }
        } else if (coupon.getStatus() == 4) {
            helper.setVisible(R.id.iv_item_coupon_give, true);
            helper.setImageResource(R.id.iv_item_coupon_give, R.drawable.icon_coupon_gived);
            helper.setVisible(R.id.tv_item_coupon_invalid, false);
        } else {
            // Other statuses hide the give icon, and the status name label keeps whatever the mode
            // 1 step set.
            helper.setVisible(R.id.iv_item_coupon_give, false);
        }
    }
}
