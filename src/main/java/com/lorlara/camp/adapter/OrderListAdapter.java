/*
 * Renders one order row per Orders.Order, filling in the order number, status, camp details, image
 * and price from the bean. convert passes each row to bindOrderItem. That method first resets
 * every status-dependent view to a default, then switches on the order status to decide which
 * action buttons appear (cancel/delete, pay or complete camper info, invoice) and whether the
 * bottom bar shows at all. Taps on the row content and its three action areas are registered on
 * the holder, so the hosting screen receives them through the adapter's item-child click callback
 * and tells them apart by view id.
 */
package com.lorlara.camp.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlara.camp.MyApplication;
import com.lorlara.camp.R;
import com.lorlara.camp.bean.Orders;
import com.lorlara.camp.constant.Camp;
import com.lorlara.camp.util.CampUtil;
import com.lorlara.camp.util.DateUtil;
import com.lorlara.camp.util.ImageViewUtil;
import com.lorlara.camp.util.MoneyUtil;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<Orders.Order, BaseViewHolder> {

    public OrderListAdapter(List<Orders.Order> orders) {
        super(R.layout.item_my_order_list, orders);
    }

    @Override
    protected void convert(BaseViewHolder viewHodler, Orders.Order order) {
        bindOrderItem(viewHodler, order);
    }

    @SuppressWarnings("ResourceAsColor")
    protected void bindOrderItem(BaseViewHolder viewHolder, Orders.Order order) {

        // Registering these ids sends taps to the adapter's item-child click listener instead of
        // handling them here; the handler must switch on the view id to tell the four areas apart.
        viewHolder
                .addOnClickListener(R.id.ripple_my_order_content)
                .addOnClickListener(R.id.ll_my_order_del)
                .addOnClickListener(R.id.ll_my_order_completeprofile_gopay)
                .addOnClickListener(R.id.ll_my_order_invoice);

        // Both bottom parts are made visible again on every bind. Statuses 4, 5, 6, 8, and status
        // 10 without an invoice, hide them, and a recycled holder would otherwise stay hidden.
        viewHolder.setVisible(R.id.split_order_list_item, true);
        viewHolder.setVisible(R.id.ll_bottom_order_list_item, true);


        viewHolder.setText(R.id.tv_my_order_no, "订单号: " + order.getOrderNo());
        TextView textView = (TextView) viewHolder.getView(R.id.tv_my_order_completeprofile_gopay);
        View viewSplit = viewHolder.getView(R.id.view_item_order_split);
        LinearLayout rl_gopay = (LinearLayout) viewHolder.getView(R.id.ll_my_order_completeprofile_gopay);
        LinearLayout llDel = (LinearLayout) viewHolder.getView(R.id.ll_my_order_del);
        LinearLayout llInvoice = (LinearLayout) viewHolder.getView(R.id.ll_my_order_invoice);

        // 默认状态
        llDel.setVisibility(View.GONE);
        // Rows are recycled, so every view the switch may change is reset here first. Without
        // this, a row that last showed an unpaid order would keep its cancel button when rebound
        // to a finished one.
        viewSplit.setVisibility(View.GONE);
        rl_gopay.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        rl_gopay.setClickable(true);
        rl_gopay.setFocusable(true);
        rl_gopay.setEnabled(true);
        llInvoice.setVisibility(View.GONE);
        //默认颜色
        int orderStatus = order.getOrderStatus();
        // Default status colour. Status 0 and statuses 1/2 override it in the switch, and the
        // text-based check after the switch may override it once more.
        viewHolder.setTextColor(R.id.tv_my_order_status, MyApplication.getInstance().getResources().getColor(R.color.paded));
        // The left button label defaults to "删除" (delete); only status 0 relabels it "取消"
        // (cancel).
        viewHolder.setText(R.id.tv_my_order_cancel_del,   "删除");

        // Statuses not listed here, for example 4, 5 and 8, keep the defaults above: pay area
        // visible and delete hidden. The check after the switch may still hide the whole bottom
        // bar.
        switch (orderStatus) {
            case 0://未支付
                llDel.setVisibility(View.VISIBLE);
                viewSplit.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_my_order_cancel_del, "取消");
                viewHolder.setTextColor(R.id.tv_my_order_status, MyApplication.getInstance().getResources().getColor(R.color.unPay));
                textView.setText("去付款");
                // The icon needs explicit bounds because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws nothing for a drawable whose bounds are empty.
                Drawable drawable1 = textView.getResources().getDrawable(R.drawable.icon_my_order_gopay);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(drawable1, null, null, null);
                break;
            case 1:
            case 2:
                viewHolder.setTextColor(R.id.tv_my_order_status, Color.parseColor("#00d4d3"));
                textView.setText("完善营员资料");
                Drawable drawable2 = textView.getResources().getDrawable(R.drawable.icon_edit);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                textView.setCompoundDrawables(drawable2, null, null, null);
                break;
            // Status 3 only hides and disables the pay area here; its delete button is shown after
            // the switch.
            case 3:
                textView.setVisibility(View.GONE);
                rl_gopay.setVisibility(View.GONE);
                viewSplit.setVisibility(View.GONE);
                rl_gopay.setClickable(false);
                rl_gopay.setFocusable(false);
                rl_gopay.setEnabled(false);
                break;
            case 6:
                textView.setVisibility(View.GONE);
                rl_gopay.setVisibility(View.GONE);
                viewSplit.setVisibility(View.GONE);
                rl_gopay.setClickable(false);
                rl_gopay.setFocusable(false);
                rl_gopay.setEnabled(false);
                break;

            case 10:
                textView.setVisibility(View.GONE);
                rl_gopay.setVisibility(View.GONE);
                viewSplit.setVisibility(View.GONE);
                rl_gopay.setClickable(false);
                rl_gopay.setFocusable(false);
                rl_gopay.setEnabled(false);

                // An invoice status of -2 hides the whole bottom bar. -1 and 0 offer "开发票" (issue
                // invoice), 1 and 2 offer "查看发票" (view invoice), and any other value leaves the
                // label text unchanged.
                if(order.getInvoiceStatus()!=-2){
                    llInvoice.setVisibility(View.VISIBLE);
                    switch (order.getInvoiceStatus()){
                        case -1://没有开发票
                        case 0:
                            viewHolder.setText(R.id.tv_my_order_invoice, "开发票");
                            break;
                        case 1://已开发票
                        case 2:
                            viewHolder.setText(R.id.tv_my_order_invoice, "查看发票");
                            break;
                    }
                }else{
                    viewHolder.setVisible(R.id.split_order_list_item, false);
                    viewHolder.setVisible(R.id.ll_bottom_order_list_item, false);
                }
                break;
        }

        // Runs after the switch so status 3 gets the delete button even though case 3 only hid the
        // pay area. The split line stays hidden because only one button remains.
        if (orderStatus == 3) {
            llDel.setVisibility(View.VISIBLE);
            viewSplit.setVisibility(View.GONE);
        }

        // For these statuses the split line and bottom bar are hidden outright, overriding
        // whatever the switch set up, including case 6.
        if (orderStatus == 4 || orderStatus == 5 || orderStatus == 6 || orderStatus == 8) {
            viewHolder.setVisible(R.id.split_order_list_item, false);
            viewHolder.setVisible(R.id.ll_bottom_order_list_item, false);
        }


        // The shown status text comes from CampUtil rather than from the switch, and it is this
        // text, not the numeric status, that picks the final colour override.
        String orderStatusText = CampUtil.getOrderStatusText(order.getOrderStatus());
        viewHolder.setText(R.id.tv_my_order_status, orderStatusText);

        if (orderStatusText.equals("报名成功")) {
            viewHolder.setTextColor(R.id.tv_my_order_status, Color.parseColor("#00d4d3"));

        } else if (orderStatusText.equals("订单异常")) {
            viewHolder.setTextColor(R.id.tv_my_order_status, Color.RED);
        }

        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_my_order_img);

        ImageViewUtil.loadImage(MyApplication.getInstance(), imageView, "http://images.example/" + order.getImgUrl(), R.drawable.img_recommend_item_list);
        //    营期类型
        viewHolder.setText(R.id.tv_my_order_camp_time_type, CampUtil.getCampTypeName(order.getCampTimeType()));
        //营地名称
        viewHolder.setText(R.id.tv_my_order_camp_name, CampUtil.getCampNameOrDefault(order.getCampName()));
        //营地地址
        viewHolder.setText(R.id.tv_my_order_camp_location, order.getCampCity() + order.getCampLocation());
        //营期时长
        viewHolder.setText(R.id.tv_my_order_camp_duration_type, CampUtil.getCamperModeName(order.getCampGuardType()));
        //开营时间
        viewHolder.setText(R.id.tv_my_order_camp_begin_date, DateUtil.formatDate(order.getCampBeginDate()) + "开营");
        // Family-guard camps show a room type name taken from the guard size; all other guard
        // types show the camper count instead.
        if (order.getCampGuardType() == Camp.CAMP_GUARD_TYPE_FAMILY) {
            viewHolder.setText(R.id.tv_my_order_camper_or_size, CampUtil.getRoomTypeName(order.getCampGuardSize()));
        } else {
            viewHolder.setText(R.id.tv_my_order_camper_or_size, "营员人数: " + order.getCamperCount() + "人");
        }
        // 金额，非正数时显示 0
        float money = 0;
        // The price is read in cents, so 12345 becomes 123.45 before formatting; zero or negative
        // prices are displayed as 0.
        if (order.getOrderPrice() > 0) {
            money = order.getOrderPrice() / 100f;
        }
        viewHolder.setText(R.id.tv_my_order_price, "订单金额: " + MoneyUtil.formatMoney(money + "") + "元");
    }
}
