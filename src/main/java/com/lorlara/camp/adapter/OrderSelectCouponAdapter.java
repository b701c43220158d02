/*
 * Binds coupons to a selectable list row. Each row shows either a discount or a fixed price, plus
 * the name, condition and expiry, and only the row whose position equals selectedPosition has its
 * box checked.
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

public class OrderSelectCouponAdapter extends BaseQuickAdapter<Coupons.Coupon, BaseViewHolder>
{

    /**
     * -1 means no coupon is selected. setSelectedPosition only stores the value, so rows redraw
     * only after the caller notifies the adapter.
     */
    private int selectedPosition = -1;

    public OrderSelectCouponAdapter(List<Coupons.Coupon> coupons)
    {
        super(R.layout.item_coupon, coupons);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Coupons.Coupon coupon)
    {
        bindCouponItem(baseViewHolder, coupon);
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
    }

    protected void bindCouponItem(BaseViewHolder baseViewHolder, Coupons.Coupon coupon)
    {
        // 金额, 可能存在打折情况
        if (coupon.getDiscount()>0){
            // A positive discount is shown in tenths, so 85 becomes "8.5折"; otherwise the fixed
            // price is shown with a ￥ prefix.
            float price = coupon.getDiscount()/10f;
            baseViewHolder.setText(R.id.tv_item_coupon_price, TextViewUtil.formatDiscountText(price+"折", 12));
        }else {
            baseViewHolder.setText(R.id.tv_item_coupon_price, TextViewUtil.formatPriceText("￥" + MoneyUtil.formatMoney(coupon.getPrice() + ""), 12));
        }

        // 选中按钮
        baseViewHolder.setVisible(R.id.cb_item_coupon, true);

        // 优惠券名称
        baseViewHolder.setText(R.id.tv_item_coupon_name, coupon.getName());
        // 优惠券条件
        baseViewHolder.setText(R.id.tv_item_coupon_condition, coupon.getCondition());
        // 截至日期
        baseViewHolder.setText(R.id.tv_item_coupon_valid_date, coupon.getValidDate());
        // 复选框
        // 选中按钮
        baseViewHolder.setChecked(R.id.cb_item_coupon, false);
        // The box is cleared first because holders are reused, then checked only when the layout
        // position matches.
        if (baseViewHolder.getLayoutPosition() == selectedPosition){
            // 选中按钮
            baseViewHolder.setChecked(R.id.cb_item_coupon, true);
        }
        //  超过一万时设置价格字号
        if (coupon.getPrice()>=10000){
            ((TextView) baseViewHolder.getView(R.id.tv_item_coupon_price)).setTextSize(26);
        }
    }
}
